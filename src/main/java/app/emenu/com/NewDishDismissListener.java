/*
 * Dialog button handler that only dismisses the dialog; the operation argument is ignored.
 */
package app.emenu.com;

import android.content.DialogInterface;

class NewDishDismissListener implements DialogInterface.OnClickListener {
   NewDishDismissListener(NewDishFunOpreate opreate) {
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
