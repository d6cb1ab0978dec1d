/*
 * Dialog button handler that closes the dialog and then sets the AppUpdater's downloading flag to
 * true.
 */
package app.emenu.com;

import android.content.DialogInterface;

class DismissFlagListener implements DialogInterface.OnClickListener {

    final AppUpdater updater;

    DismissFlagListener(AppUpdater AppUpdater) {
        updater = AppUpdater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        updater.downloading = true;
    }
}
