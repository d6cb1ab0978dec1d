/*
 * Dialog button handler that dismisses the prompt, then opens the download dialog through
 * AppUpdater's static helper, passing the stored updater.
 */
package app.emenu.com;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener{
    final AppUpdater appUpdater; //引用外部类AppUpdater

    DialogOkListener(AppUpdater appUpdater) {
        this.appUpdater = appUpdater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUpdater.showDownloadDialog(appUpdater);
    }
}
