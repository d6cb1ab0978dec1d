/*
 * Long-press handler for the combo dish list that only records the pressed position in
 * MyComboDish.selectedPosition.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

class ComboItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyComboDish dish;

    ComboItemLongClickListener(MyComboDish dish)
    {
        this.dish = dish;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> EventAdapterView,
                                                      View v, int mPosition, long id) {
        this.dish.selectedPosition = mPosition;
        // Returning false leaves the long click unconsumed, so other long-click handling such as a
        // context menu can still run.
        return false;
    }
}
