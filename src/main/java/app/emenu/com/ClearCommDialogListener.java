/*
 * Dialog button handler that empties the shared AppConfig.sessionToken whatever button index is
 * passed, and does nothing else.
 */
package app.emenu.com;

import android.content.DialogInterface;

class ClearCommDialogListener implements DialogInterface.OnClickListener {

    ClearCommDialogListener(DishOrderView orderView)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppConfig.sessionToken = "";
    }
}
