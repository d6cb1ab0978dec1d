/*
 * On a click, sets the owning YlhtDishList's translateAnim on its prevButton and starts it,
 * whichever view was clicked.
 */
package app.emenu.com;

import android.view.View;

class DishListAnimationClickListener implements View.OnClickListener
{
    final YlhtDishList owner;
    DishListAnimationClickListener(YlhtDishList owner) 
    { 
        this.owner = owner; 
    }
    @Override 
    public void onClick(View view) 
    { 
        owner.prevButton.setAnimation(owner.translateAnim); 
        owner.prevButton.startAnimation(owner.translateAnim); 
    }
}
