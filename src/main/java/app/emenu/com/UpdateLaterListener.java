/*
 * Acts as a DialogInterface button listener that ignores the which index, so any button it is
 * attached to just closes the dialog.
 */
package app.emenu.com;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener{
    /**
     * The AppUpdater argument is unused; clicking only dismisses.
     */
    UpdateLaterListener(AppUpdater a) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
