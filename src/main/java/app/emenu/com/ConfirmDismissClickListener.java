/*
 * Dialog button listener that dismisses the dialog first, then has the owning dialog's dishInfo
 * update its selected units.
 */
package app.emenu.com;

import android.content.DialogInterface;

class ConfirmDismissClickListener implements DialogInterface.OnClickListener {


	final ConfirmDialog owner;

	ConfirmDismissClickListener(ConfirmDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		owner.dishInfo.updateSelectedUnits();
	}
}
