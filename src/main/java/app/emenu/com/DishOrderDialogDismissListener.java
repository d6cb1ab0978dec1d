/*
 * Dialog button listener that only dismisses the dialog and does not keep the DishOrderView
 * argument.
 */
package app.emenu.com;

import android.content.DialogInterface;

class DishOrderDialogDismissListener implements DialogInterface.OnClickListener
{
    DishOrderDialogDismissListener(DishOrderView owner)
    {
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      dialog.dismiss();
    }
  }
