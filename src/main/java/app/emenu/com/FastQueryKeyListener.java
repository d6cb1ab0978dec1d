/*
 * Key handler for the fast-query field. On Enter (key code 66) it puts the typed text,
 * upper-cased, in AppConfig.lastOutput and runs searchDishes, so "abc1" is stored as "ABC1". An
 * empty field shows a prompt instead.
 */
package app.emenu.com;

import android.view.KeyEvent;
import android.view.View;

import app.ui.util.DialogXmlHelper;

class FastQueryKeyListener implements View.OnKeyListener {
    final MyFastQuery fastQuery;

    FastQueryKeyListener(MyFastQuery fastQuery) {
        this.fastQuery = fastQuery;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // one search a press: the key's down event, not its up
        if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
            String query = fastQuery.etFastQuery.getText().toString();
            if (query.length() == 0) {
                fastQuery.showMessage(DialogXmlHelper.findValueByKey("StrInputFastIndex"));

                return false;
            }

            AppConfig.lastOutput = query.toUpperCase();
            fastQuery.searchDishes();
        }

        // Returning false in every case leaves the key unconsumed, so the field still handles it
        // too.
        return false;
    }
}
