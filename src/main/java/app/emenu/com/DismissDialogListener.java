/*
 * Dialog button handler that only dismisses the dialog. The DishOrderView passed in is ignored.
 */
package app.emenu.com;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(DishOrderView dishOrderView) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
