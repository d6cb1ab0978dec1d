/*
 * Routes message 23 to MyComboDish.selectItem with arg1 as the item and drops every other message.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;

class ComboDishHandler extends Handler {
final MyComboDish dish;
ComboDishHandler(MyComboDish owner)
{
	this.dish=owner;

}

@Override
public void handleMessage(Message msg) {
	switch (msg.what) {
		case 23:
			MyComboDish.selectItem(dish,msg.arg1);
			break;
		default:
			break;
	}
}
}
