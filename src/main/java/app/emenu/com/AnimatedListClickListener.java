/*
 * Click handler for the dish list's search button. It plays the list's shared translate animation
 * on that button, then runs the list's search.
 */
package app.emenu.com;

import android.view.View;

class AnimatedListClickListener implements View.OnClickListener {
    final YlhtDishList list;

    AnimatedListClickListener(YlhtDishList ylhtDishList) {
        this.list = ylhtDishList;
    }

    public void onClick(View view) {
        this.list.searchButton.setAnimation(this.list.translateAnim);
        this.list.searchButton.startAnimation(this.list.translateAnim);
        this.list.onSearch();
    }
}
