/*
 * Long-press handler on the combo list that records the pressed row as MyComboDish's
 * selectedPosition.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

class ComboDishLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyComboDish comboDish;

    ComboDishLongClickListener(MyComboDish comboDish) {
        this.comboDish = comboDish;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        comboDish.selectedPosition = position;
        // Returning false leaves the long press unconsumed, so a context menu can still open.
        return false;
    }
}
