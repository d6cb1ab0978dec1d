/*
 * Handles a click by deleting every I_Order row whose _id is above zero from the order database,
 * then closing the given dialog and showing a one-button dialog with the Comm_info and
 * Main_clear_ok texts.
 */
package app.emenu.com;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.ui.util.DialogXmlHelper;

class ClearOrdersListener implements View.OnClickListener {
	final MainUI activity;
	final WindDialog dialog;

	ClearOrdersListener(MainUI owner, WindDialog target) {
		activity = owner;
		dialog = target;
	}

	@Override
	public void onClick(View view) {
		OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(activity, "ylhtzn.db", null, 23);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("I_Order", "_id>?", new String[]{"0"});

		dialog.dismiss();
		// A new dialog reports the result because the dialog that started the click has just been
		// dismissed.
		WindDialog resultDialog = new WindDialog(activity, R.layout.wind_dialog_simple_layout1);
		resultDialog.simpleView.setTexts(
			DialogXmlHelper.findValueByKey("Comm_info"),
			DialogXmlHelper.findValueByKey("Main_clear_ok"),
			"",
			"OK");
		resultDialog.show();
		db.close();
	}
}
