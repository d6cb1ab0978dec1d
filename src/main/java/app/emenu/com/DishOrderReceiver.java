/*
 * Reacts to "send.rxdata.message" broadcasts only while YlhtDishList is the top activity, taking a
 * four-character command from the start of the "data" extra. QQCD clears the orders and LJWM opens
 * the introduction. TBCD reads every I_Order row and broadcasts one "send.txdata.message" for each
 * eligible row, built from fixed-width fields. The fifth character of a TBCD message decides
 * whether prices are included.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

class DishOrderReceiver extends BroadcastReceiver {
    final YlhtDishList dishList;

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = dishList;
        // getRunningTasks(1) asks for at most the top task; the class name of its top activity is
        // then compared with YlhtDishList.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1);
        // only react while the dish list is the top activity
        if (!(runningTasks != null ? runningTasks.get(0).topActivity.getClassName().toString() : null)
                .equals(YlhtDishList.class.getName())) {
            return;
        }
        String action = intent.getAction();
        String data = intent.getStringExtra("data");
        if (!action.equals("send.rxdata.message")) {
            return;
        }
        // data must hold at least four characters, and TBCD needs a fifth one for the price mode.
        String command = data.substring(0, 4);
        if (command.equals("QQCD")) {
            YlhtDishList.clearOrders(dishList);
        } else if (command.equals("LJWM")) {
            YlhtDishList.openIntroduce(dishList);
        } else if (command.equals("WDCD")) {
            // nothing to do
        } else if (command.equals("XSCP")) {
            data.length();
        } else if (command.equals("TBCD")) {
            String priceMode = data.substring(4, 5);
            SQLiteDatabase database = new OrderDatabaseHelper(dishList, "ylhtzn.db", null, 23).getWritableDatabase();
            List<OrderItem> items = new ArrayList<>();
            // Reads every column of every row. Each column index is looked up once and throws if
            // that column is missing.
            Cursor cursor = database.query("I_Order", null, null, null, null, null, null);
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int dishIdIndex = cursor.getColumnIndexOrThrow("sDishID");
            int numberIndex = cursor.getColumnIndexOrThrow("sNumber");
            int priceIndex = cursor.getColumnIndexOrThrow("sPrice");
            int requestIdIndex = cursor.getColumnIndexOrThrow("sRequestID");
            int comboIdIndex = cursor.getColumnIndexOrThrow("sComboID");
            int typeIndex = cursor.getColumnIndexOrThrow("iType");
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop adds
            // nothing and no message is sent.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                OrderItem item = new OrderItem();
                item.id = cursor.getString(idIndex);
                item.dishId = cursor.getString(dishIdIndex);
                item.number = cursor.getString(numberIndex);
                item.price = cursor.getString(priceIndex);
                item.requestId = cursor.getString(requestIdIndex);
                item.comboId = cursor.getString(comboIdIndex);
                item.type = cursor.getString(typeIndex);
                items.add(item);
                cursor.moveToNext();
            }
            cursor.close();
            database.close();
            // All rows are collected and the database is closed before any message is built.
            StringCodecUtil codec = new StringCodecUtil();
            for (int k = 0; k < items.size(); k++) {
                OrderItem item = items.get(k);
                // Rows of any other type, or whose dishId equals the padding value, send nothing.
                if (item.type.equals(AppConfig.flagZero) && !item.dishId.equals(AppConfig.padding)) {
                    String requestId = item.requestId.trim();
                    StringBuilder builder = new StringBuilder();
                    // padToBytes is given widths 5, 4 and 2 here, then 9 for the price and 12 for
                    // the request id; with both optional fields the widths add up to 32.
                    builder.append(codec.padToBytes(item.dishId, 5));
                    builder.append(codec.padToBytes(item.number, 4));
                    builder.append(codec.padToBytes(item.comboId, 2));
                    // mode "0" sends no price
                    if (!priceMode.equals("0")) {
                        builder.append(codec.padToBytes(item.price, 9));
                    }
                    // Emptiness is checked on the trimmed id, but the untrimmed requestId is what
                    // gets padded.
                    if (!requestId.isEmpty()) {
                        builder.append(codec.padToBytes(item.requestId, 12));
                    }
                    Intent sendIntent = new Intent("send.txdata.message");
                    // Each row goes out as its own broadcast, each with the same TBCD prefix.
                    sendIntent.putExtra("data", "TBCD" + builder.toString());
                    dishList.sendBroadcast(sendIntent);
                }
            }
        }
    }

    DishOrderReceiver(YlhtDishList main) {
        dishList = main;
    }
}
