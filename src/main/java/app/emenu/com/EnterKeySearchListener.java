/*
 * When Enter is pressed in the menu's search box, stores the upper-cased text in
 * AppConfig.lastOutput and runs the menu's search; empty text does nothing. It returns false in
 * every case, so the key event is never consumed here.
 */
package app.emenu.com;

import android.view.KeyEvent;
import android.view.View;

class EnterKeySearchListener implements View.OnKeyListener {
    final DishMenuView owner;

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            String str = owner.searchEdit.getText().toString();
            if (str.length() == 0) {
                return false;
            }
            AppConfig.lastOutput = str.toUpperCase();
            owner.onSearch();
        }
        return false;
    }

    EnterKeySearchListener(DishMenuView menu) {
        owner = menu;
    }
}
