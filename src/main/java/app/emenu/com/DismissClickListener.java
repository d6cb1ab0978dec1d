/*
 * Dialog button handler that only dismisses the dialog; the order view argument is ignored.
 */
package app.emenu.com;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
   DismissClickListener(DishOrderView orderView) {
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
