/*
 * Dialog button handler that only cancels the dialog; the constructor argument is neither used nor
 * kept.
 */
package app.emenu.com;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	/**
	 *
	 * @param opreate {@link NewDishFunOpreate}
	 */
	CancelClickListener(NewDishFunOpreate opreate) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
