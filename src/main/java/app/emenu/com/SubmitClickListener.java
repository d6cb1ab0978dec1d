/*
 * Handles the submit button in two modes, and both first require a non-empty
 * AppConfig.sessionToken, opening the login otherwise. In submitted mode it marks the table's
 * unsent orders as submitted in the local SQLite database, stamping them with the next serial from
 * I_lParameter. It then reloads the list and prints a change ticket. Otherwise it sends the one
 * selected server dish as a CPCC request.
 */
package app.emenu.com;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.ui.util.DialogXmlHelper;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

class SubmitClickListener implements View.OnClickListener {
final DishOrderView host;
SubmitClickListener(DishOrderView owner)
{
	this.host=owner;

}

@Override
public void onClick(View v) {
	host.submitButton.setAnimation(host.fadeAnim);
	host.submitButton.startAnimation(host.fadeAnim);

	if (host.submittedMode) {
		if(ClickThrottle.isRapidClick()) {
			return;
		}

		if (AppConfig.sessionToken.length() == 0) {
			host.showLogin();
		} else {
			// Requires countServerDishes to be between 1 and 80; outside that range only a message
			// is shown.
			if ((host.countServerDishes() < 1) || (host.countServerDishes() > 80)) {

				host.showMessage(DialogXmlHelper.findValueByKey("StrNoLocalDishSubmit"));
				return;
			}
			// db_query stays open through the reads below and is closed only after the order
			// update; all three connections use separate helpers on the same ylhtzn.db at version
			// 23.
			SQLiteDatabase db_query = new OrderDatabaseHelper(
				host.context, "ylhtzn.db", null, 23)
				.getWritableDatabase();
			OrderDatabaseHelper dbHelper2 = new OrderDatabaseHelper(
				host.context, "ylhtzn.db", null, 23);
			SQLiteDatabase db_write = dbHelper2.getWritableDatabase();
			Cursor cur2 = db_write.query(
				"I_lParameter",
				null, null, null, null, null,
				"sPDAID DESC");
			int isnColumn = cur2
				.getColumnIndexOrThrow("iSN");

			int iRetCount = 1;
			// Takes iSN from the first row in descending sPDAID order; an empty table or a
			// non-numeric value leaves the serial at 1.
			cur2.moveToFirst();
			String strSn = "";
			if (!cur2.isAfterLast()) {
				strSn = cur2.getString(isnColumn);
				try {
					iRetCount = Integer.parseInt(strSn);
				} catch (Exception e) {
					iRetCount = 1;
				}

			}
			cur2.close();
			db_write.close();

			/* 处理送单 */
			String strTab = AppConfig.tableId;
			SQLiteDatabase db_read = new OrderDatabaseHelper(
				host.context, "ylhtzn.db", null, 23)
				.getWritableDatabase();
			String[] whereArgs = {strTab, AppConfig.flagZero};
			Cursor cur = db_read.query("I_Order",
				new String[]{"sHadSubmitFlag"},
				"sTableID=? and iType=?", whereArgs, null, null,
				"sTableID DESC");
			int submitFlag = cur
				.getColumnIndexOrThrow("sHadSubmitFlag");
			cur.moveToFirst();
			boolean found = false;
			// If any of the table's orders of type flagZero is already flagged "1", no serial is
			// taken and nothing is updated, but the reload and the print below still run.
			while (!cur.isAfterLast()) {
				if (cur.getString(submitFlag).equals(
					"1")) {
					found = true;
					break;
				}
				cur.moveToNext();
			}
			cur.close();
			db_read.close();
			if (found == false) {
				String[] args = {AppConfig.flagZero,
					AppConfig.tableId};
				// The serial wraps below one million, so "42" becomes 43 and "999999" becomes 0,
				// which %08d formats as "00000043" and "00000000".
				iRetCount = (iRetCount + 1) % 1000000;

				dbHelper2 = new OrderDatabaseHelper(
					host.context, "ylhtzn.db", null, 23);
				db_write = dbHelper2.getWritableDatabase();

				ContentValues val = new ContentValues();
				val.put(
					"iSN",
					iRetCount + "");
				// With no where clause, the new serial is written into every I_lParameter row.
				db_write.update(
					"I_lParameter",
					val, null, null);
				db_write.close();
				String strTimes = String.format("%08d",
					iRetCount);
				try {
					ContentValues values = new ContentValues();
					values.put(
						"sHadSubmitFlag",
						"1");
					values.put(
						"sTime",
						strTimes);
					// Marks the same set of orders checked above, this table's orders of type
					// flagZero, as submitted, with the serial as sTime.
					db_query.update("I_Order",
						values,
						"iType=? and sTableID=?",
						args);
					Thread.sleep(100);
				} catch (InterruptedException e) {
					System.out.print(e
						.toString());
				}

			}
			db_query.close();
			/* 处理成功 */

			host.loadOrders();

			// 处理本地显示
			host.refreshList();

			// 调用打印
			AppConfig.isOffline = true;
			host.printChangeTicket();
		}
	} else {
		if (AppConfig.sessionToken.length() == 0) {
			host.showLogin();
		} else {
			if (host.countSelectedDishes() > 1) {
				host.showMessage(DialogXmlHelper.findValueByKey("StrExpressDishOnlyOneDish"));
			} else if (host.countSelectedDishes() == 0) {
				host.showMessage(DialogXmlHelper.findValueByKey("StrExpressDishOnlyServerDish"));
			} else {
				int orderId = -1;
				// Keeps the last checked item of type flagOne. If there is none, selectedIndex
				// keeps its earlier value and the dishId of that item is sent.
				if (host.orderItems != null) {
					int d = host.orderItems.size();
					if (d > 0) {
						for (int i = 0; i < d; i++) {
							if (host.orderItems.get(i).type.equals(AppConfig.flagOne)) {
								if (host.orderItems.get(i).checked == true) {
									orderId = i;
								}
							}
						}
					}
				}
				if (orderId >= 0) {
					host.selectedIndex = orderId;
				}
				StringCodecUtil codecUtil = new StringCodecUtil();
				List<String> items = new ArrayList<String>();
				// The request is CPCC, then posCode ended by CRLF, then tableId and the dish's
				// dishId, each passed through padToBytes with sizes 5, 8 and 5, and it is sent as
				// command 0x0e.
				String strSend = codecUtil
					.padToBytes("CPCC", 5);
				strSend += AppConfig.posCode
					+ "\r\n";
				strSend += codecUtil.padToBytes(
					AppConfig.tableId, 8);
				strSend += codecUtil.padToBytes(
					host.orderItems
						.get(host.selectedIndex).dishId,
					5);
				host.sendCommand((byte) 0x0e, strSend);
			}
		}
	}
}
}
