/*
 * Dialog item click handler that sets the clicked position's entry in checkedFlags to true.
 * Nothing here ever sets a flag back to false.
 */
package app.emenu.com;

import android.content.DialogInterface;

class CheckItemListener implements DialogInterface.OnClickListener {
    final ConfirmDialog owner;

    CheckItemListener(ConfirmDialog confirmDialog) {
        this.owner = confirmDialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.dishInfo.checkedFlags[i] = true;
    }
}
