/*
 * Click handler that dismisses the dialog held by its owner view; the second constructor argument
 * is not stored.
 */
package app.emenu.com;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
   final WindDialogSimpleView owner;

   DialogDismissClickListener(WindDialogSimpleView holder, WindDialog windDialog) {
      this.owner = holder;
   }

   public void onClick(View view) {
      this.owner.dialog.dismiss();
   }
}
