/*
 * Dialog button handler that just dismisses the dialog, ignoring the DishOrderView passed in.
 */
package app.emenu.com;

import android.content.DialogInterface;

class NoopDismissListener implements DialogInterface.OnClickListener {
    NoopDismissListener(DishOrderView orderView) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
