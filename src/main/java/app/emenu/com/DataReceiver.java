/*
 * Listens for receive broadcasts while MyHotleIntroduce is on top and acts on the first four
 * characters of the data. "QQCD" empties I_Order, and "TBCD" reads every order row and broadcasts
 * one "TBCD" message per qualifying row. Any other code finishes the screen. Rows are read fully
 * and the database is closed before any message is built.
 */
package app.emenu.com;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

class DataReceiver extends BroadcastReceiver {
	final MyHotleIntroduce introduce;
	
	DataReceiver( MyHotleIntroduce introduce) {
		this.introduce = introduce;		
	}
   	@Override
   	public void onReceive(Context context, Intent intent) {   	   	
        ActivityManager am = (ActivityManager) introduce.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is asked for, and the broadcast is ignored unless its top activity is
		// MyHotleIntroduce.
		List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
		String shortClassName = rti != null ? rti.get(0).topActivity.getClassName().toString() : null;
		if (!shortClassName.equals(MyHotleIntroduce.class.getName())) return;   		
   		
   		String action = intent.getAction();
   		String szData = intent.getStringExtra("data");
   		// Other actions end here with no effect.
   		if (action.equals("send.rxdata.message")) {
   			// The data extra needs at least four characters for this prefix to be read.
   			String protocol = szData.substring(0, 4);
   			if (protocol.equals("QQCD")) {
	   			// delete all records in database
	   			OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(introduce, "ylhtzn.db", null, 23);
	   			SQLiteDatabase db = dbHelper.getWritableDatabase();   		
	   			String table = "I_Order";
	   			// The argument "0" makes this match every row whose _id is 0 or more.
	   			String strWhere = "_id>=?"; 
	   			final String[] str = new String[] { "0" };
	   			try {
		   			db.delete(table, strWhere, str);   			
					Thread.sleep(100);         
				} catch (InterruptedException  e) {
					System.out.print(e.toString());
				}   			
	   			db.close();   			   			
   			} else if (protocol.equals("TBCD")) {
   				// The fifth character is the checkout flag; "0" leaves the price out of each
   				// message.
   				String strCheckout = szData.substring(4, 5);
   				OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(introduce, "ylhtzn.db", null, 23);
   				SQLiteDatabase db = dbHelper.getWritableDatabase();
   				List<OrderItem> items = new ArrayList<>();
   				Cursor c = db.query("I_Order", null, null, null, null, null, null);
   				int iIdIndex = c.getColumnIndexOrThrow("_id");
   				int iDishIdIndex = c.getColumnIndexOrThrow("sDishID");
   				int iNumberIndex = c.getColumnIndexOrThrow("sNumber");
   				int iPriceIndex = c.getColumnIndexOrThrow("sPrice");
   				int iRequestIdIndex = c.getColumnIndexOrThrow("sRequestID");
   				int iComboIdIndex = c.getColumnIndexOrThrow("sComboID");
   				int iTypeIndex = c.getColumnIndexOrThrow("iType");
   				// On an empty table isAfterLast is already true, so the loop is skipped and
   				// nothing is broadcast.
   				c.moveToFirst();
   				while (!c.isAfterLast()) {
   					OrderItem item = new OrderItem();
   					item.id = c.getString(iIdIndex);
   					item.dishId = c.getString(iDishIdIndex);
   					item.number = c.getString(iNumberIndex);
   					item.price = c.getString(iPriceIndex);
   					item.requestId = c.getString(iRequestIdIndex);
   					item.comboId = c.getString(iComboIdIndex);
   					item.type = c.getString(iTypeIndex);
   					items.add(item);
   					c.moveToNext();
   				}
   				c.close();
   				db.close();
   				StringCodecUtil strCodecUtil = new StringCodecUtil();
   				for (int i = 0; i < items.size(); i++) {
   					OrderItem item = items.get(i);
   					// Only rows of type flagZero whose dish id is not the padding value are sent.
   					if (item.type.equals(AppConfig.flagZero) && !item.dishId.equals(AppConfig.padding)) {
   						String strRequest = item.requestId.trim();
   						StringBuilder sb = new StringBuilder();
   						// The widths are dish id 5, quantity 4 and combo id 2, then an optional
   						// price of 9 and an optional request of 12. For example, checkout "1" with
   						// a blank request gives 5+4+2+9 = 20 characters after "TBCD".
   						sb.append(strCodecUtil.padToBytes(item.dishId, 5));
   						sb.append(strCodecUtil.padToBytes(item.number, 4));
   						sb.append(strCodecUtil.padToBytes(item.comboId, 2));
   						// 非"0"时带上价格
   						if (!strCheckout.equals("0")) {
   							sb.append(strCodecUtil.padToBytes(item.price, 9));
   						}
   						if (!strRequest.isEmpty()) {
   							// The blank check uses the trimmed request, but the untrimmed value is
   							// what gets padded and sent.
   							sb.append(strCodecUtil.padToBytes(item.requestId, 12));
   						}
   						Intent txIntent = new Intent("send.txdata.message");
   						txIntent.putExtra("data", "TBCD" + sb.toString());
   						introduce.sendBroadcast(txIntent);
   					}
   				}
   			} else {
   				introduce.finish();
   			}
   		}
 	}
}
