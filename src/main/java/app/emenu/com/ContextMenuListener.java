package app.emenu.com;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;

import app.ui.util.DialogXmlHelper;

/**
 * 菜单长按操作
 *
 */
class ContextMenuListener implements View.OnCreateContextMenuListener {
	final MyFastQuery owner;

	ContextMenuListener(MyFastQuery query) {
		owner = query;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The spec text is reset on every long press.
		owner.requirecode2 = "";
		// position must be a valid index into fastQueryDishes.
		AppConfig.lastInput = ((LoginConfig) owner.fastQueryDishes.get(owner.position)).getAccount();

		SQLiteDatabase db = new AirWorkDbHelper(owner, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)
				.getWritableDatabase();
		owner.pendingItems = new ArrayList();
		Cursor cursor = db.rawQuery("select * from rms_bt_DishMultiUnit where sDishCode = ? ",
				new String[]{AppConfig.lastInput});

		// The base price and unit come from the pressed dish of the results.
		String originCode = ((LoginConfig) owner.fastQueryDishes.get(owner.position)).getAccount();
		String originName = ((LoginConfig) owner.fastQueryDishes.get(owner.position)).getAddress();
		String originPrice = ((LoginConfig) owner.fastQueryDishes.get(owner.position)).getStatus();

		// The first choice is always the dish's own price and unit; extra units from the table
		// follow it.
		DishItem item = new DishItem();
		item.setPrice(originPrice);
		item.setUnit(originName);
		owner.pendingItems.add(item);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			item = new DishItem();
			cursor.getString(cursor.getColumnIndex("sDishCode"));
			item.setPrice(cursor.getString(cursor.getColumnIndex("nDishPrice")));
			item.setUnit(cursor.getString(cursor.getColumnIndex("sDishUnit")));
			owner.pendingItems.add(item);

			cursor.moveToNext();
		}

		cursor.close();
		db.close();

		// More than one entry means at least one extra unit exists. Each choice reads as
		// unit--price--money label, e.g. "bowl--12--" followed by the label.
		if (owner.pendingItems.size() > 1) {
			owner.requestCodes = new String[owner.pendingItems.size()];

			for (int i = 0; i < owner.pendingItems.size(); i++) {
				owner.requestCodes[i] = ((DishItem) owner.pendingItems.get(i)).getUnit()
						+ "--" + ((DishItem) owner.pendingItems.get(i)).getPrice()
						+ "--" + DialogXmlHelper.findValueByKey("Comm_money_unit");
			}

			owner.showRequireSelectDialog();
		} else {
			// With only the base unit, the plain requirement dialog is shown instead of a choice
			// list.
			owner.showRequireDialog();
		}
	}
}
