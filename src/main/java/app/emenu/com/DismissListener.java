/*
 * Dialog button handler that only dismisses its dialog; the constructor argument is unused.
 */
package app.emenu.com;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	DismissListener(MyComboDish o){
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
