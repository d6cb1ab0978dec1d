/*
 * Dialog button handler that empties AppConfig.sessionToken; the constructor argument is ignored
 * and the dialog is not dismissed here.
 */
package app.emenu.com;

import android.content.DialogInterface;

class ClearInputClickListener implements DialogInterface.OnClickListener {
    ClearInputClickListener(NewDishFunOpreate opreate) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.sessionToken = "";
    }
}
