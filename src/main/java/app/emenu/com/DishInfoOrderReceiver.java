/*
 * Listens for send.rxdata.message broadcasts while MyDishInfo is the top activity and acts on a
 * command taken from the first four characters of data. QQCD deletes every I_Order row. TBCD reads
 * I_Order and sends each qualifying row back as a fixed-width send.txdata.message broadcast. Each
 * command opens its own OrderDatabaseHelper and closes the database before returning, so nothing
 * stays open between broadcasts. Rows pass from the cursor to the sender as OrderItem objects, and
 * StringCodecUtil.padToBytes sizes each field.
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

class DishInfoOrderReceiver extends BroadcastReceiver {
   /**
    * The screen whose system services, database context and sendBroadcast are used; set once in
    * the constructor.
    */
   final MyDishInfo activity;

   DishInfoOrderReceiver(MyDishInfo dishInfo) {
      this.activity = dishInfo;
   }

   /**
    * Handles send.rxdata.message broadcasts. The first four characters of data select the command,
    * so data must be at least four long.
    */
   public void onReceive(Context context, Intent intent) {
      // getRunningTasks(1) returns at most the top task.
      ActivityManager manager = (ActivityManager)this.activity.getSystemService(Context.ACTIVITY_SERVICE);
      // Asking for one task gives at most the task at the top of the stack.
      List<ActivityManager.RunningTaskInfo> ActivityTaskList = manager.getRunningTasks(1);
      String Top;
      if(ActivityTaskList != null) {
         // Index 0 is that top task; its top activity's class name is what gets compared below.
         Top = ActivityTaskList.get(0).topActivity.getClassName().toString();
      } else {
         Top = null;
      }

      // Only handle messages while the dish info screen is in front
      if(!Top.equals(MyDishInfo.class.getName())) {
         return;
      }

      String action = intent.getAction();
      String data = intent.getStringExtra("data");
      // Only this action is handled; any other action returns without work.
      if(action.equals("send.rxdata.message")) {
         // Example: data "TBCD1" gives the command "TBCD" and, further down, the price flag "1".
         String command = data.substring(0, 4);
         if(command.equals("QQCD")) {
            // QQCD clears I_Order: every row with _id >= 0 is deleted, and there is a 100 ms pause
            // before the database closes.
            SQLiteDatabase orderDb = (new OrderDatabaseHelper(this.activity, "ylhtzn.db", null, 23)).getWritableDatabase();
            // The whole table is cleared; no dish or table filter is applied.
            String[] whereArgs = new String[]{"0"};

            try {
               orderDb.delete("I_Order", "_id>=?", whereArgs);
               Thread.sleep(100L);
            } catch (InterruptedException e) {
               System.out.print(e.toString());
            }

            // The database is closed after the try, whether the sleep finished or was interrupted.
            orderDb.close();
         } else if(command.equals("WDCD")) {
         } else if(command.equals("XSCP")) {
            data.length();
         } else if(command.equals("TBCD")) {
            // TBCD needs at least five characters. The fifth is a price flag, and "0" leaves price
            // out of every record.
            String priceFlag = data.substring(4, 5);
            // Opens the same database name and version that QQCD uses.
            SQLiteDatabase PosVirtualDb = (new OrderDatabaseHelper(this.activity, "ylhtzn.db", null, 23)).getWritableDatabase();
            // Raw list; every element is an OrderItem, cast on each use below.
            ArrayList DownloadDishList = new ArrayList();
            // All I_Order rows are loaded first, so the cursor and database are closed before any
            // broadcast goes out.
            Cursor cursor = PosVirtualDb.query("I_Order", null, null, null, null, null, null);
            // getColumnIndexOrThrow throws when a column is missing, before any row is read.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int dishIdIndex = cursor.getColumnIndexOrThrow("sDishID");
            int numberIndex = cursor.getColumnIndexOrThrow("sNumber");
            int priceIndex = cursor.getColumnIndexOrThrow("sPrice");
            int requestIdIndex = cursor.getColumnIndexOrThrow("sRequestID");
            int comboIdIndex = cursor.getColumnIndexOrThrow("sComboID");
            int typeIndex = cursor.getColumnIndexOrThrow("iType");

            // On an empty table moveToFirst leaves isAfterLast true, so the loop adds nothing and
            // no broadcast is sent.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
               OrderItem orderItem = new OrderItem();
               // Every column is read as a string, including _id and iType, so the filter below
               // compares text.
               orderItem.id = cursor.getString(idIndex);
               orderItem.dishId = cursor.getString(dishIdIndex);
               orderItem.number = cursor.getString(numberIndex);
               orderItem.price = cursor.getString(priceIndex);
               orderItem.requestId = cursor.getString(requestIdIndex);
               orderItem.comboId = cursor.getString(comboIdIndex);
               orderItem.type = cursor.getString(typeIndex);
               DownloadDishList.add(orderItem);
               cursor.moveToNext();
            }

            cursor.close();
            PosVirtualDb.close();
            // One codec serves every row.
            StringCodecUtil codec = new StringCodecUtil();

            for(int i = 0; i < DownloadDishList.size(); ++i) {
               // Only rows whose type equals AppConfig.flagZero and whose dishId differs from
               // AppConfig.padding are sent.
               if(((OrderItem)DownloadDishList.get(i)).type.equals(AppConfig.flagZero) && !((OrderItem)DownloadDishList.get(i)).dishId.equals(AppConfig.padding)) {
                  String ReqRemark = ((OrderItem)DownloadDishList.get(i)).requestId.trim();
                  // Price flag "0" drops the price field; any other flag value keeps it.
                  boolean withoutPrice = priceFlag.equals("0");
                  // The request is checked after trimming, so a request of only spaces counts as
                  // none.
                  boolean noRequest = ReqRemark.isEmpty();
                  StringBuilder builder;
                  // Fields follow in this order with these padToBytes widths: dish 5, number 4,
                  // combo 2, then price 9 and request 12 when present. That gives 11 without
                  // either and 32 with both.
                  String lastField;
                  // The two middle cases add up to 5+4+2+12 = 23 with only a request and 5+4+2+9 =
                  // 20 with only a price.
                  if(withoutPrice) {
                     if(noRequest) {
                        builder = new StringBuilder();
                        builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).dishId, 5));
                        builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).number, 4));
                        // Here the combo field ends the record, so it goes to lastField instead of
                        // being appended.
                        lastField = codec.padToBytes(((OrderItem)DownloadDishList.get(i)).comboId, 2);
                     } else {
                        builder = new StringBuilder();
                        builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).dishId, 5));
                        builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).number, 4));
                        builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).comboId, 2));
                        // The untrimmed requestId is padded, not ReqRemark; the trim only decides
                        // whether the field is present.
                        lastField = codec.padToBytes(((OrderItem)DownloadDishList.get(i)).requestId, 12);
                     }
                  } else if(noRequest) {
                     builder = new StringBuilder();
                     builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).dishId, 5));
                     builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).number, 4));
                     builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).comboId, 2));
                     lastField = codec.padToBytes(((OrderItem)DownloadDishList.get(i)).price, 9);
                  } else {
                     builder = new StringBuilder();
                     builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).dishId, 5));
                     builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).number, 4));
                     builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).comboId, 2));
                     builder.append(codec.padToBytes(((OrderItem)DownloadDishList.get(i)).price, 9));
                     lastField = codec.padToBytes(((OrderItem)DownloadDishList.get(i)).requestId, 12);
                  }

                  // Appending lastField finishes the record whichever branch built it.
                  String record = builder.append(lastField).toString();
                  Intent sendIntent = new Intent("send.txdata.message");
                  // Each row goes out as its own send.txdata.message broadcast, prefixed with
                  // "TBCD".
                  sendIntent.putExtra("data", "TBCD" + record);
                  // Broadcasts go out in table order, one per qualifying row; no closing or count
                  // message follows the last row.
                  this.activity.sendBroadcast(sendIntent);
               }
            }
         }
      }
   }
}
