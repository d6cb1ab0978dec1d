/*
 * On click, dismisses the given dialog and then finishes the owning BtDevicesList activity, so
 * both close together.
 */
package app.emenu.com;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
	final BtDevicesList activity;
	final WindDialog dialog;

	DismissAndFinishListener(BtDevicesList owner, WindDialog target) {
		activity = owner;
		dialog = target;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.finish();
	}
}
