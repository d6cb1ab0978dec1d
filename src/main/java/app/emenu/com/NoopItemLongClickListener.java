/*
 * Long-press handler for list items that does nothing and returns false, so the event is reported
 * as not consumed.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

class NoopItemLongClickListener implements AdapterView.OnItemLongClickListener {
    NoopItemLongClickListener(YlhtDishList dishList) {}

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
