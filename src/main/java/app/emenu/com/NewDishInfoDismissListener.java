/*
 * Dialog button listener for the new-dish information dialog; whichever button fires, the dialog
 * only closes and nothing else changes.
 */
package app.emenu.com;

import android.content.DialogInterface;

// Dismiss the information dialog
class NewDishInfoDismissListener implements DialogInterface.OnClickListener
{
    /**
     * The argument is ignored. Any button click only dismisses the dialog.
     */
    NewDishInfoDismissListener(NewDishFunOpreate opreate) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
