/*
 * Receives broadcast commands while MyFastQuery is the top activity and acts on the four-character
 * flag at the start of the "data" extra. "QQCD" deletes the rows of the local I_Order table, and
 * "XSCP" closes the activity. "TBCD" reads every I_Order row and broadcasts each kept dish back as
 * a fixed-width "send.txdata.message" record. The fifth character of a TBCD command decides
 * whether prices are included.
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

class FastQueryReceiver extends BroadcastReceiver
{
    final MyFastQuery query;
    @Override
    public void onReceive(Context context, Intent intent) {

            ActivityManager am;
            am = (ActivityManager) query.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is requested; its top activity's class name is compared with
            // MyFastQuery so commands are ignored while another screen is in front.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            String  cName = null;
            if (taskList != null)
            cName = (taskList.get(0)).topActivity.getClassName() .toString();

            if (!cName.equals(MyFastQuery.class.getName())) {
                // 如果不是当前activity 则退出
                return;
            }

            String action = intent.getAction();
            String idMender = intent.getStringExtra("data");

            // Only this action is handled; any other action falls through and nothing happens.
            if (action.equals("send.rxdata.message")) {
                // The first four characters of the data extra pick the command, so substring needs
                // data at least four characters long here.
                String flag = idMender.substring(0, 4);
                int i;

                if (flag.equals("QQCD")) {

                    SQLiteDatabase db = (new OrderDatabaseHelper(query, "ylhtzn.db", null, 23)).getWritableDatabase();

                    // With "_id>=?" and argument "0", every row whose _id is zero or more is
                    // deleted, which empties the order list as long as no id is negative.
                    String[] whereArgs = {"0"};

                    try {
                        db.delete("I_Order", "_id>=?", whereArgs);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        System.out.print(e.toString());
                    }

                    db.close();

                } else if (flag.equals("XSCP")) {
                    query.finish();
                    return;
                } else if (flag.equals("TBCD")) {
                    // The fifth character of the data: "0" leaves the price out of every record,
                    // and any other value puts it in.
                    String requestFlag = idMender.substring(4, 5);

                    SQLiteDatabase db = (new OrderDatabaseHelper(query, "ylhtzn.db", null, 23)).getWritableDatabase();

                    ArrayList<OrderItem> orderArray = new ArrayList<OrderItem>();
                   // All rows are read into OrderItem objects first, so the database is closed
                   // before any record is built or sent.
                   Cursor c = db.query("I_Order", null, null, null, null, null, null);
                    int iOrderID = c.getColumnIndexOrThrow("_id");
                    int iDishCode = c.getColumnIndexOrThrow("sDishID");
                    int iCounts = c.getColumnIndexOrThrow("sNumber");
                    int iPrice = c.getColumnIndexOrThrow("sPrice");
                    int iRequestCode = c.getColumnIndexOrThrow("sRequestID");
                    int iMainDish = c.getColumnIndexOrThrow("sComboID");
                    int iType = c.getColumnIndexOrThrow("iType");
                    c.moveToFirst();
                    while (!c.isAfterLast()) {

                        OrderItem di = new OrderItem();
                        di.id = c.getString(iOrderID);
                        di.dishId = c.getString(iDishCode);
                        di.number = c.getString(iCounts);
                        di.price = c.getString(iPrice);
                        di.requestId = c.getString(iRequestCode);
                        di.comboId = c.getString(iMainDish);
                        di.type = c.getString(iType);
                        orderArray.add(di);
                        c.moveToNext();
                    }
                    c.close();

                    db.close();

                    StringCodecUtil strCodec = new StringCodecUtil();
                    String sDishQuery;


                    for (i = 0; i < orderArray.size(); i++) {
                        sDishQuery = "";

                        // A row is skipped unless its type equals AppConfig.flagZero, and also
                        // when its dishId equals AppConfig.padding.
                        if (!orderArray.get(i).type.equals(AppConfig.flagZero))
                            continue;
                        if (orderArray.get(i).dishId.equals(AppConfig.padding))
                            continue;

                        // A request id that is blank after trimming counts as none, while the
                        // padded field below uses the untrimmed value.
                        String reqID = orderArray.get(i).requestId.trim();

                        // Each record has dish id (5), number (4) and combo id (2), then price (9)
                        // when requestFlag is not "0", then request id (12) when one is present.
                        // For example, requestFlag "1" with a request id gives widths 5+4+2+9+12 =
                        // 32 passed to padToBytes after the TBCD prefix.
                        if ((requestFlag.equals("0")) && (reqID.isEmpty())) {
                            sDishQuery = strCodec.padToBytes(orderArray.get(i).dishId, 5)
                                    + strCodec.padToBytes(orderArray.get(i).number, 4)
                                    + strCodec.padToBytes(orderArray.get(i).comboId, 2);
                        } else if (requestFlag.equals("0")) {
                            sDishQuery = strCodec.padToBytes(orderArray.get(i).dishId, 5)
                                    + strCodec.padToBytes(orderArray.get(i).number, 4)
                                    + strCodec.padToBytes(orderArray.get(i).comboId, 2)
                                    + strCodec.padToBytes(orderArray.get(i).requestId, 12);
                        } else if (reqID.isEmpty()) {
                            sDishQuery = strCodec.padToBytes(orderArray.get(i).dishId, 5)
                                    + strCodec.padToBytes(orderArray.get(i).number, 4)
                                    + strCodec.padToBytes(orderArray.get(i).comboId, 2)
                                    + strCodec.padToBytes(orderArray.get(i).price, 9);
                        } else {
                            sDishQuery = strCodec.padToBytes(orderArray.get(i).dishId, 5)
                                    + strCodec.padToBytes(orderArray.get(i).number, 4)
                                    + strCodec.padToBytes(orderArray.get(i).comboId, 2)
                                    + strCodec.padToBytes(orderArray.get(i).price, 9)
                                    + strCodec.padToBytes(orderArray.get(i).requestId, 12);
                        }

                        // 发送出去
                        Intent intenttx = new Intent("send.txdata.message");

                        // Each kept row goes out in its own broadcast, so the receiver gets one
                        // TBCD message per dish rather than one batch.
                        intenttx.putExtra("data", "TBCD" + sDishQuery);

                        query.sendBroadcast(intenttx);

                    }
                }
            }
    }

    FastQueryReceiver(MyFastQuery query)
    {
        this.query = query;
    }
}
