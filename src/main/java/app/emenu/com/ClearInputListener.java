/*
 * Dialog button handler that sets the global AppConfig.sessionToken to an empty string, ignoring
 * its constructor argument.
 */
package app.emenu.com;

import android.content.DialogInterface;

class ClearInputListener implements DialogInterface.OnClickListener{
    ClearInputListener(NewDishFunOpreate a) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.sessionToken="";
    }
}
