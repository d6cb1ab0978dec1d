/*
 * Click handler for a row's first image. It reads the row position from the view tag, stores it in
 * AppConfig.selectedIndex, clears pendingFlag and sends message 23 with that position to the
 * adapter's handler.
 */
package app.emenu.com;

import android.os.Message;
import android.view.View;

class ItemImageClickListener implements View.OnClickListener{
	final ColoredListAdapter adt; //引用外部类ColoredListAdapter
	
	ItemImageClickListener(ColoredListAdapter adapter) {
		adt=adapter;
	}

	@Override
	public void onClick(View v) {
		int currentPosition=(Integer) v.getTag();
				
		AppConfig.pendingFlag=false;
		AppConfig.selectedIndex = currentPosition;
		Message msg=new Message();
		msg.what=23;
		msg.arg1 = currentPosition;
		adt.handler.sendMessage(msg);
	}
};
