/*
 * Dialog button handler that only dismisses the dialog; the constructor argument is ignored.
 */
package app.emenu.com;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener{
    CancelListener(DishOrderView a) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
