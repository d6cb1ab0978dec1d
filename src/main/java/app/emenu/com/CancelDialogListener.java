/*
 * Dialog button handler that cancels the dialog; both constructors ignore their argument, so one
 * class serves MyTable and DishOrderView.
 */
package app.emenu.com;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(MyTable table) {}

    CancelDialogListener(DishOrderView view) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
