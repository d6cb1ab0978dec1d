/*
 * Click handler that attaches the owner's translate animation to its next button and then starts
 * it playing.
 */
package app.emenu.com;

import android.view.View;

class AnimateClickListener implements View.OnClickListener {
   final YlhtDishList owner;

   AnimateClickListener(YlhtDishList dishList) {
      this.owner = dishList;
   }

   public void onClick(View view) {
      this.owner.nextButton.setAnimation(this.owner.translateAnim);
      this.owner.nextButton.startAnimation(this.owner.translateAnim);
   }
}
