/*
 * Handles "send.rxdata.message" broadcasts for the combo dish activity, and acts only while that
 * activity is on top of the task stack. A payload starting with "QQCD" deletes the rows of the
 * local I_Order table. "TBCD" reads every I_Order row and answers with one "send.txdata.message"
 * broadcast per qualifying row, built from padded fields. Any other four-character tag finishes
 * the activity. Intents with other actions, and payloads shorter than four characters, are
 * ignored.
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

class ComboBroadcastReceiver extends BroadcastReceiver{
	final MyComboDish comboDish; //外部类MyComboDish对象引用
	ComboBroadcastReceiver(MyComboDish o){
		comboDish=o;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
        // get the top activity on the screen
        ActivityManager am = (ActivityManager)(comboDish.getSystemService(Activity.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> infos = null;
        // Only the single topmost task is requested, and its top activity's class name is compared
        // with MyComboDish.
        infos=am.getRunningTasks(1);
        String currentName = null;
        currentName=(null==infos) ? null : (infos.get(0).topActivity.getClassName().toString());
		if(!currentName.equals(MyComboDish.class.getName())){ //不是当前Activity,则退出
			return;
		}
        String action = intent.getAction();
        String infoString = intent.getStringExtra("data");
        if ("send.rxdata.message".equals(action)) {
        	if (infoString == null || infoString.length() < 4) {
        		return;
        	}
        	String commandTpye = infoString.substring(0, 4);
            if(commandTpye.equals("QQCD")){ //清空套餐
        		OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(comboDish,
        				"ylhtzn.db", null, 23);
        		SQLiteDatabase db = dbHelper.getWritableDatabase();
                String table = "I_Order";
                String[] whereArgs={"0"};
                try {
                    // _id>=0 matches every row with a non-negative id; the 100 ms pause runs after
                    // the delete.
                    db.delete(table, "_id>=?", whereArgs);
                    Thread.sleep(100);
                }catch (InterruptedException e){
                    System.out.print(e.toString());
                }
                db.close();
        	}else if(commandTpye.equals("TBCD")){	//获取套餐
        		if (infoString.length() < 5) {
        			return;
        		}
        		// The fifth character picks the reply layout: "0" leaves the price out, and any
        		// other value includes it.
        		String comboState = infoString.substring(4, 5);
                List<OrderItem> comboItems = new ArrayList<>();
        		OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(comboDish,
        				"ylhtzn.db", null, 23);
        		SQLiteDatabase db = dbHelper.getWritableDatabase();
                Cursor cursor = db.query("I_Order",null,null,null,null,null,null);
                int idIndex=cursor.getColumnIndexOrThrow("_id");
                int dishIdIndex=cursor.getColumnIndexOrThrow("sDishID");
                int numberIndex=cursor.getColumnIndexOrThrow("sNumber");
                int priceIndex=cursor.getColumnIndexOrThrow("sPrice");
                int requestIdIndex=cursor.getColumnIndexOrThrow("sRequestID");
                int comboIdIndex=cursor.getColumnIndexOrThrow("sComboID");
                int typeIndex=cursor.getColumnIndexOrThrow("iType");
                // Every row is first copied into an OrderItem, so the cursor and database are
                // closed before any reply is built.
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    OrderItem orderItem=new OrderItem();
                    orderItem.id=cursor.getString(idIndex);
                    orderItem.dishId=cursor.getString(dishIdIndex);
                    orderItem.number=cursor.getString(numberIndex);
                    orderItem.price=cursor.getString(priceIndex);
                    orderItem.requestId =cursor.getString(requestIdIndex);
                    orderItem.comboId=cursor.getString(comboIdIndex);
                    orderItem.type=cursor.getString(typeIndex);

                    comboItems.add(orderItem);
                    cursor.moveToNext();
                }
                cursor.close();
        		db.close();
                StringCodecUtil stringCodec = new StringCodecUtil();
                for(int i=0;i<comboItems.size();i++){
                	// Only rows whose type equals AppConfig.flagZero and whose dish id differs
                	// from AppConfig.padding produce a reply.
                	if(comboItems.get(i).type.equals(AppConfig.flagZero) && !comboItems.get(i).dishId.equals(AppConfig.padding)){
                		// The trimmed request id decides whether that field is appended, so a
                		// blank id counts as empty; the untrimmed value is what gets padded.
                		String requestIdText = comboItems.get(i).requestId.trim();
                		// The widths asked for are 5 for dish, 4 for quantity, 2 for combo, 9 for
                		// price and 12 for request id. If each comes back at that width, a state
                		// "0" reply with no request id has 4+5+4+2 = 15 characters.
                		String dishId=stringCodec.padToBytes(comboItems.get(i).dishId,5);
                		String number=stringCodec.padToBytes(comboItems.get(i).number,4);
                		String comboId=stringCodec.padToBytes(comboItems.get(i).comboId,2);
                		String comboCommand;
                		if(comboState.equals("0")){
                			if(requestIdText.isEmpty()) comboCommand="TBCD"+dishId+number+comboId;
                			else comboCommand="TBCD"+dishId+number+comboId+stringCodec.padToBytes(comboItems.get(i).requestId,12);
                		}else{
                			String price=stringCodec.padToBytes(comboItems.get(i).price,9);
                			if(requestIdText.isEmpty()) comboCommand="TBCD"+dishId+number+comboId+price;
                			else comboCommand="TBCD"+dishId+number+comboId+price+stringCodec.padToBytes(comboItems.get(i).requestId,12);
                		}
                        // Each qualifying row becomes a separate broadcast carrying its command in
                        // the "data" extra.
                        Intent sendIntent = new Intent("send.txdata.message");
                        sendIntent.putExtra("data",comboCommand);
                        comboDish.sendBroadcast(sendIntent);
                	}
                }
        	}else{
        		// Reached for any four-character tag other than QQCD and TBCD.
        		comboDish.finish();
        	}
        }
	}
}
