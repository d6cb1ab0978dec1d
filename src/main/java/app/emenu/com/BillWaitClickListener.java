/*
 * Click handler for the order view's bill-wait button, whose action depends on the view's
 * submittedMode.
 */
package app.emenu.com;

import android.view.View;

class BillWaitClickListener implements View.OnClickListener {
   final DishOrderView owner;

   BillWaitClickListener(DishOrderView orderView) {
      this.owner = orderView;
   }

   /**
    * Plays the fade first, then toggles the wait flag in submittedMode and otherwise calls
    * changePrice.
    */
   public void onClick(View view) {
      // The same fadeAnim object is set and started on every click, so a new click restarts it.
      this.owner.billWaitButton.setAnimation(this.owner.fadeAnim);
      this.owner.billWaitButton.startAnimation(this.owner.fadeAnim);
      if(this.owner.submittedMode) {
         this.owner.toggleWaitFlag();
      } else {
         this.owner.changePrice();
      }

   }
}
