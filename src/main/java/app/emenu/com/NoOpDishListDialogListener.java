/*
 * Dialog button listener whose click does nothing, so the button only closes the dialog.
 */
package app.emenu.com;

import android.content.DialogInterface;

class NoOpDishListDialogListener implements DialogInterface.OnClickListener {
    NoOpDishListDialogListener(YlhtDishList ylhtDishList) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
