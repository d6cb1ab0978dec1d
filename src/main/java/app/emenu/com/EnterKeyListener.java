/*
 * When Enter is pressed in the dish list's search box, stores the upper-cased text in
 * AppConfig.lastOutput and runs the list's search; empty text does nothing. It returns false in
 * every case, so the key event is never consumed here.
 */
package app.emenu.com;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final YlhtDishList list;

    EnterKeyListener(YlhtDishList main) {
        list = main;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            String str = list.searchEdit.getText().toString();
            if (str.length() == 0) {
                return false;
            }
            AppConfig.lastOutput = str.toUpperCase();
            list.onSearch();
        }
        return false;
    }
}
