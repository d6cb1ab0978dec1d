/*
 * Dialog button listener that only dismisses its dialog; the MyFastQuery argument is ignored.
 */
package app.emenu.com;

import android.content.DialogInterface;

class FastQueryErrorDismissListener implements DialogInterface.OnClickListener {

	FastQueryErrorDismissListener(MyFastQuery query) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
