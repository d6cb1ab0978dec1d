/*
 * Clears AppConfig.sessionToken to an empty string when the dialog button fires; the context
 * argument is not kept.
 */
package app.emenu.com;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Cancel of the login dialog: nobody stays logged in.
 */
class LoginCancelListener implements DialogInterface.OnClickListener {

    LoginCancelListener(Context context) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.sessionToken = "";
    }
}
