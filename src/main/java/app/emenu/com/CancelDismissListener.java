/*
 * Dialog button handler that only closes its dialog; the DishOrderView argument is not kept.
 */
package app.emenu.com;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {

    CancelDismissListener(DishOrderView DishOrderView) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
