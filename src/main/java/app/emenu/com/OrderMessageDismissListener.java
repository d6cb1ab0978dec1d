/*
 * Dialog button listener that only dismisses the dialog; the order view argument is ignored.
 */
package app.emenu.com;

import android.content.DialogInterface;

class OrderMessageDismissListener implements DialogInterface.OnClickListener {
    OrderMessageDismissListener(DishOrderView orderView) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
