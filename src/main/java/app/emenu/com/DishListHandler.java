/*
 * Handles messages for the dish list screen by msg.what, ignoring unknown codes. Depending on the
 * code it turns price display off, opens dish detail, reloads dishes for a named dish type, or
 * adds or removes one unit of a dish. A selected AppConfig.dishes entry whose port is above zero
 * is a combo: adding copies its dishes from the AirWork database into local I_Order rows and
 * broadcasts a request, while removing only shows a warning. State is shared through AppConfig
 * static fields.
 */
package app.emenu.com;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.util.DialogXmlHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class DishListHandler extends Handler
{
	/**
	 * The list activity whose views, dish types and loaders every case uses.
	 */
	final YlhtDishList dishList;

	DishListHandler(YlhtDishList activity)
	{
		dishList = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		YlhtDishList activity;
		switch (msg.what)
		{
		default:
			return;
		// Turns price display off without touching the screen.
		case 2:
			AppConfig.showPrices = false;
			return;
		// msg.obj must be a dish type name. If it matches an entry in dishTypes, that entry's code
		// and name become the cached selection; with no match, or a null dishTypes, the earlier
		// cached values are kept and shown again.
		case 27:
			String obj = (String) msg.obj;
			activity = dishList;
			if (activity.dishTypes != null)
			{
				for (int i = 0; i < activity.dishTypes.size(); i++)
				{
					if (((CodeNameItem) activity.dishTypes.get(i)).getName().equals(obj))
					{
						AppConfig.cachedCode = ((CodeNameItem) activity.dishTypes.get(i)).getCode();
						AppConfig.cachedName = ((CodeNameItem) activity.dishTypes.get(i)).getName();
						break;
					}
				}
			}
			// Shows the table name in brackets, for example 12 becomes "[12]".
			dishList.tableText.setText("[" + AppConfig.tableName + "]");
			dishList.dishTypeText.setText(AppConfig.cachedName);
			activity = dishList;
			activity.searchRequested = false;
			dishList.loadDishes(false);
			return;
		// Opens dish detail with showPrices left as it is; case 5 differs only by turning prices
		// off first.
		case 4:
			YlhtDishList.openDishDetail(dishList);
			return;
		case 5:
			AppConfig.showPrices = false;
			YlhtDishList.openDishDetail(dishList);
			return;
		// Adds one of a dish. A port above zero on the selected entry marks a combo; otherwise
		// msg.arg1 is the index of the dish to add and redraw.
		case 23:
			if (((LoginConfig)(AppConfig.dishes.get(AppConfig.selectedIndex))).getPort() > 0)
			{
				// comboCode now holds the combo code. It is the query key, and it is stored as
				// sDishID and sComboID. orderNo holds the name and is stored as sComboName.
				AppConfig.comboCode = ((LoginConfig)(AppConfig.dishes.get(AppConfig.selectedIndex))).getAccount();
				AppConfig.orderNo = ((LoginConfig)(AppConfig.dishes.get(AppConfig.selectedIndex))).getDishName();

				AirWorkDbHelper dbhd = new AirWorkDbHelper(
						dishList, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
				SQLiteDatabase amprdt = dbhd.getWritableDatabase();
				final ArrayList<ComboDish> cd = new ArrayList<ComboDish>();
				ComboDish dish;
				Cursor curs = amprdt
						.rawQuery(
								"select * from rms_bt_ComboDish where sComboCode = ? ",
								new String[] { AppConfig.comboCode });
				// For an empty result isAfterLast is already true, so the loop collects nothing
				// and only the combo row itself is inserted below.
				curs.moveToFirst();
				while (!curs.isAfterLast())
				{
					dish = new ComboDish();
					dish.setDishCode(curs.getString(curs
							.getColumnIndex("sDishCode")));
					dish.setDishName(curs.getString(curs
							.getColumnIndex("sDishName")));
					dish.setPrice(curs.getString(curs
							.getColumnIndex("fDishPrice")));
					dish.setUnit(curs.getString(curs
							.getColumnIndex("sDishUnit")));
					dish.setNumberText(curs.getString(curs
							.getColumnIndex("fDishNumber")));
					cd.add(dish);
					curs.moveToNext();
				}
				curs.close();
				amprdt.close();

				// Sends the combo request as the data extra; for a comboCode of A01 the string is
				// DCQQ00A01.
				Intent intent = new Intent(
						"send.txdata.message");
				StringBuilder buildTemCodeHkCmd = new StringBuilder("DCQQ00").append(AppConfig.comboCode);
				intent.putExtra("data", buildTemCodeHkCmd.toString());
				dishList.sendBroadcast(intent);

				OrderDatabaseHelper ordr = new OrderDatabaseHelper(
						dishList, "ylhtzn.db", null, 23);

				SQLiteDatabase ctl = ordr.getWritableDatabase();
				// One timestamp, yyyy-MM-dd HH:mm:ss on a 24-hour clock, is shared by the combo
				// row and all of its child rows.
				String now = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss").format(new java.sql.Date(
						System.currentTimeMillis()));
				// The combo itself, then each dish it contains
				ctl.insert(
						"I_Order",
						"_id",
						setOrderValues(AppConfig.tableId, "",
								AppConfig.comboCode,
								AppConfig.orderNo, "1",
								((LoginConfig)(AppConfig.dishes.get(AppConfig.selectedIndex))).getStatus(), "", "",
								AppConfig.comboCode,
								AppConfig.orderNo, " ", " ", " ",
								AppConfig.flagZero, " ", "", " ", "",
								"", now, ((LoginConfig)(AppConfig.dishes.get(AppConfig.selectedIndex))).getVersion()));
				// The combo row above has quantity 1, price from getStatus(), an empty unit and
				// getVersion() as sBFixCombo. Each child row takes code, name, quantity, price and
				// unit from its AirWork row and carries comboCode and orderNo in sComboID and
				// sComboName, which ties it to the combo row.
				for (int j = 0; j < cd.size(); j++)
				{
					String number = cd.get(j).getNumberText();
					ctl.insert(
							"I_Order",
							"_id",
							setOrderValues(AppConfig.tableId, "",
									cd.get(j).getDishCode(), cd.get(j)
											.getDishName(),
									number, cd.get(j).getPrice(), " ", " ",
									AppConfig.comboCode,
									AppConfig.orderNo, " ", " ", " ",
									AppConfig.flagZero, " ", "", " ",
									cd.get(j).getUnit(), "", now, ((LoginConfig)(AppConfig.dishes.get(AppConfig.selectedIndex))).getVersion()));
				}
				ctl.close();

				// Centered toast: the warning icon and then the combo name plus the localized
				// success text are inserted at indexes 0 and 1, ahead of the toast's own dashed
				// text.
				Toast toast = Toast
						.makeText(
								dishList,
								"---------------------------------------------------------------------",
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				LinearLayout toastView = (LinearLayout) toast.getView();
				ImageView imageCodeProject = new ImageView(
						dishList.getApplicationContext());
				imageCodeProject.setImageResource(R.drawable.warning);
				toastView.addView(imageCodeProject, 0);
				TextView tv = new TextView(dishList
						.getApplicationContext());
				tv.setText(AppConfig.orderNo+"  "+DialogXmlHelper.findValueByKey("StrDishOrderedSuccess"));

				tv.setTextSize(20);
				tv.setGravity(Gravity.CENTER);
				toastView.addView(tv, 1);
				toast.show();
				return;
			}
			// Plain dish: adds one to the order of item msg.arg1, then redraws just that item.
			YlhtDishList.addOrder(dishList, msg.arg1);
			dishList.refreshItem(msg.arg1);
			return;
		// Removes one of a dish. A combo cannot be reduced here; the toast shows the
		// DLST_modify_combo text and the order stays as it is.
		case 26:
			if (((LoginConfig)(AppConfig.dishes.get(AppConfig.selectedIndex))).getPort() > 0)
			{
				Toast toast = Toast
						.makeText(
								dishList,
								"------------------------------------------------------------------",
								Toast.LENGTH_SHORT);

				toast.setGravity(Gravity.CENTER, 0, 0);
				LinearLayout toastView = (LinearLayout) toast.getView();
				ImageView imageCodeProject = new ImageView(
						dishList.getApplicationContext());
				imageCodeProject.setImageResource(R.drawable.warning);
				toastView.addView(imageCodeProject, 0);
				TextView tv = new TextView(dishList
						.getApplicationContext());
				tv.setText(DialogXmlHelper.findValueByKey("DLST_modify_combo"));
				tv.setTextSize(20);
				tv.setGravity(Gravity.CENTER);
				toastView.addView(tv, 1);
				toast.show();
				return;
			}
			// Plain dish: removes one from item msg.arg1's order and redraws that item.
			YlhtDishList.decrementOrder(dishList, msg.arg1);
			dishList.refreshItem(msg.arg1);
		}
	}

	/**
	 * Copies the arguments in order into the I_Order columns, 21 inputs to 23 columns;
	 * sChangeDishID and sChangeDishName are always a single space. All parameters are Strings, so
	 * a call that swaps two still compiles and writes them to the wrong columns.
	 */
	private ContentValues setOrderValues(String tableId, String dishTypeId,
			String dishId, String dishName, String number, String price,
			String requestId, String requestName, String comboId,
			String commboName, String waitFlag, String time, String pic,
			String type, String hostDbKey, String freeFlag,
			String hadSubmitFlag, String unit, String newReq, String dateTime,String IsMergeCombo)
	{
		ContentValues in = new ContentValues();
		in.put("sTableID", tableId);
		in.put("sDishTypeID", dishTypeId);
		in.put("sDishID", dishId);
		in.put("sDishName", dishName);
		in.put("sNumber", number);
		in.put("sPrice", price);
		in.put("sRequestID", requestId);
		in.put("sRequestName", requestName);
		in.put("sComboID", comboId);
		in.put("sComboName", commboName);
		in.put("sWaitFalg", waitFlag);
		in.put("sTime", time);
		in.put("sPic", pic);
		in.put("iType", type);
		in.put("sHostDBKey", hostDbKey);
		in.put("sFreeFlag", freeFlag);
		in.put("sHadSubmitFlag", hadSubmitFlag);
		in.put("sUnit", unit);
		in.put("sNewReq", newReq);
		in.put("sChangeDishID", " ");
		in.put("sChangeDishName", " ");
		in.put("sDateTime", dateTime);
		in.put("sBFixCombo", IsMergeCombo);
		return in;
	}
}
