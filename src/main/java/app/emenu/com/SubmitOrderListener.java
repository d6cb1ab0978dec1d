/*
 * Handles the guaqiButton. In submitted mode it flips sWaitFalg between "0" and "1" for every
 * checked order of type flagZero in the local database, then reloads and redraws the list.
 * Otherwise, once logged in, it sends a DYJZ request for the current table as command 0x68.
 */
package app.emenu.com;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SubmitOrderListener implements View.OnClickListener {
final DishOrderView host;
SubmitOrderListener(DishOrderView owner)
{
	this.host=owner;

}

@Override
public void onClick(View v) {
	host.guaqiButton.setAnimation(host.fadeAnim);
	host.guaqiButton.startAnimation(host.fadeAnim);
	if (host.submittedMode) {
		OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(
			host.context, "ylhtzn.db", null, 23);
		SQLiteDatabase db_write = dbHelper.getWritableDatabase();
		if (host.orderItems != null) {
			int size = host.orderItems.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					if ((host.orderItems.get(i).checked) && (host.orderItems.get(i).type.equals(AppConfig.flagZero))) {
						String[] args = {host.orderItems
							.get(i).id};
						try {
							ContentValues values = new ContentValues();
							// The new value comes from the in-memory waitFlag, so "1" is written
							// as "0" and anything else as "1"; loadOrders afterwards brings the
							// list back in line with the table.
							if (host.orderItems.get(i).waitFlag
								.equals("1")) {
								values.put("sWaitFalg", "0");
							} else {
								values.put("sWaitFalg", "1");
							}
							db_write.update(
								"I_Order",
								values,
								"_id=?", args);
							Thread.sleep(100);
						} catch (InterruptedException e) {
							System.out.print(e
								.toString());
						}
					}
				}
			}
		}
		db_write.close();
		host.loadOrders();
		host.refreshList();
	} else {
		if (AppConfig.sessionToken.length() == 0) {
			host.showLogin();
		} else {
			StringCodecUtil codecUtil = new StringCodecUtil();
			List<String> items = new ArrayList<String>();
			// The request is DYJZ, then posCode ended by CRLF, then tableId and a blank field,
			// passed through padToBytes with sizes 5, 7 and 21.
			String strSend = codecUtil.padToBytes("DYJZ", 5);
			strSend += AppConfig.posCode + "\r\n";
			strSend += codecUtil.padToBytes(
				AppConfig.tableId, 7);
			strSend += codecUtil
				.padToBytes("                                    ",
				21);

			host.sendCommand((byte) 0x68,
				strSend);
		}
	}
}
}
