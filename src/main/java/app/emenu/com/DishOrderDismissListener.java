/*
 * Dismisses the dialog on any button press and ignores the DishOrderView it is given.
 */
package app.emenu.com;

import android.content.DialogInterface;

class DishOrderDismissListener implements DialogInterface.OnClickListener
{
    DishOrderDismissListener(DishOrderView owner)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
      dialog.dismiss();
    }

}
