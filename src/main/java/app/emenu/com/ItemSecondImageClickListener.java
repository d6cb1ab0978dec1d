/*
 * Click handler for a row's second image. It reads the row position from the view tag, stores it
 * in AppConfig.selectedIndex, clears pendingFlag and posts message 26 with that position to the
 * adapter's handler.
 */
package app.emenu.com;

import android.os.Message;
import android.view.View;

class ItemSecondImageClickListener implements View.OnClickListener{
	final ColoredListAdapter adt; //引用外部类ColoredListAdapter
	
	ItemSecondImageClickListener(ColoredListAdapter adapter) {
		adt=adapter;
	}

	@Override
	public void onClick(View v) {
		int currentPosition=(Integer) v.getTag();
				
		AppConfig.pendingFlag=false;
		AppConfig.selectedIndex = currentPosition;
		Message msg = new Message();
		msg.what=26;
		msg.arg1 = currentPosition;
		adt.handler.sendMessage(msg);
	}
};
