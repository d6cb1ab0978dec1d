/*
 * Click handler for the dish menu's search button. It animates the button, runs the menu's search,
 * and then hides the soft keyboard. The keyboard is tied to the search field's window token.
 */
package app.emenu.com;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
    final DishMenuView owner;

    HideKeyboardClickListener(DishMenuView dishMenuView) {
        this.owner = dishMenuView;
    }

    public void onClick(View view) {
        this.owner.searchButton.setAnimation(this.owner.translateAnimation);
        this.owner.searchButton.startAnimation(this.owner.translateAnimation);
        this.owner.onSearch();
        ((InputMethodManager) this.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.owner.searchEdit.getWindowToken(), 0);
    }
}
