package app.emenu.com;

import android.view.View;

class DialogCloseClickListener2 implements View.OnClickListener {
   final DialogViewHolder2 owner;

   DialogCloseClickListener2(DialogViewHolder2 holder, WindDialog windDialog) {
      this.owner = holder;
   }

   /**
    * Closes the holder's dialog; the WindDialog argument is not kept.
    */
   public void onClick(View view) {
      this.owner.dialog.dismiss();
   }
}
