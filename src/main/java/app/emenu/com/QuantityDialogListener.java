/*
 * OK button handler for the guest-count dialog: it parses the owner's edit text into guestCount
 * and sends the table request only when the count is positive.
 */
package app.emenu.com;

import android.content.DialogInterface;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * 接近时输入人数对话框的确定按钮
 * 
 */

class QuantityDialogListener implements
		DialogInterface.OnClickListener {
	final NewDishFunOpreate owner;

	QuantityDialogListener(NewDishFunOpreate owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String tmp = owner.tableEditText.getText().toString();
		try {
			// Text that doesn't parse falls back to 1, so "abc" still sends, while "0" or "-2"
			// parse and stop the request.
			owner.guestCount = Integer.parseInt(tmp);
		} catch (Exception e) {
			owner.guestCount = 1;
		}
		if (owner.guestCount > 0) {
			dialog.dismiss();
			owner.sendTableRequest();
		}
	}
}
