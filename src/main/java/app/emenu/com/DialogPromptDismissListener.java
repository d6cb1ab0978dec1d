/*
 * Dialog button listener that dismisses the clicked dialog; the ConfirmDialog argument is not
 * kept.
 */
package app.emenu.com;

import android.content.DialogInterface;

class DialogPromptDismissListener implements DialogInterface.OnClickListener {

    DialogPromptDismissListener(ConfirmDialog confirmDialog) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
