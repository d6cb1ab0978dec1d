/*
 * Dialog button listener for MainUI that cancels the dialog; the MainUI argument is not kept.
 */
package app.emenu.com;

import android.content.DialogInterface;

class WifiCancelListener implements DialogInterface.OnClickListener {
    WifiCancelListener(MainUI mainUI) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
