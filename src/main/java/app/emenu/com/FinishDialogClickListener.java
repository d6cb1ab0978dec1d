/*
 * Dialog button listener that dismisses the dialog and then finishes the TempDishActivity that
 * created it.
 */
package app.emenu.com;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener
{
	final TempDishActivity activity;

	FinishDialogClickListener(TempDishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
