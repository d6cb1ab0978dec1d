/*
 * Closes the WindDialog held in the dialog field of the WindDialogSimpleView it was built with, so
 * the tap always acts on the holder's dialog.
 */
package app.emenu.com;

import android.view.View;

class SimpleDialogQuitListener implements View.OnClickListener {
   final WindDialogSimpleView owner;

   SimpleDialogQuitListener(WindDialogSimpleView holder, WindDialog windDialog) {
      this.owner = holder;
   }

   /**
    * Closes the holder's dialog; the WindDialog argument is not kept.
    */
   public void onClick(View view) {
      this.owner.dialog.dismiss();
   }
}
