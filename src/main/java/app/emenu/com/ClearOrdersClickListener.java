/*
 * Click handler that asks for confirmation in a simple dialog before the ordered dishes are
 * cleared.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

/**
 * 清空已点菜品
 * 
 */
class ClearOrdersClickListener implements View.OnClickListener {
	private final MainUI activity;

	ClearOrdersClickListener(MainUI activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// A new dialog is built on every click. Its title and message come from DialogXmlHelper
		// keys, and its two buttons have fixed English labels.
		final WindDialog windDialog = new WindDialog(activity,
				R.layout.wind_dialog_simple_layout1);
		windDialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"),
				DialogXmlHelper.findValueByKey("Main_clear_dish"), "Cancel", "OK");
		// Only the right button clears the orders, through ClearOrdersListener.
		windDialog.simpleView.rightButton.setOnClickListener(
				new ClearOrdersListener(activity,
						windDialog));
		// The left button gets no listener here.
		windDialog.show();
	}

}
