/*
 * Dialog click listener for the main screen that dismisses the dialog on any button; the MainUI
 * argument is not kept.
 */
package app.emenu.com;

import android.content.DialogInterface;

// Dismiss the dialog
class MainUiDismissListener implements DialogInterface.OnClickListener
{
    MainUiDismissListener(MainUI ui) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
