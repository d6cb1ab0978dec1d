/*
 * Dialog button handler that empties the shared AppConfig.sessionToken for any button pressed,
 * ignoring the which index.
 */
package app.emenu.com;

import android.content.DialogInterface;

class ClearTableDialogListener implements DialogInterface.OnClickListener {

    ClearTableDialogListener(MyTable table)
    {
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        AppConfig.sessionToken = "";
    }
}
