/*
 * Dialog button handler that dismisses the dialog; the NewDishFunOpreate argument is accepted and
 * ignored.
 */
package app.emenu.com;

import android.content.DialogInterface;

class DismissNewDishListener implements DialogInterface.OnClickListener {
    DismissNewDishListener(NewDishFunOpreate opreate) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
