/*
 * Reads the clicked view's Integer tag as a list position and sends it as arg1 of a what-23
 * message to the owning adapter's handler. A tag that is not an Integer makes the cast throw.
 */
package app.emenu.com;

import android.os.Message;
import android.view.View;

class TagClickListener implements View.OnClickListener {
	final ColoredItemAdapter owner;

	TagClickListener(ColoredItemAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = ((Integer) view.getTag()).intValue();
		Message msg = new Message();
		msg.what = 23;
		msg.arg1 = position;
		owner.handler.sendMessage(msg);
	}
}
