/*
 * Handles a long press on the DishOrderView order list: it records the position and toggles that
 * item through the static toggleItem.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

class DishLongClickListener implements AdapterView.OnItemLongClickListener {
    final DishOrderView orderView;

    DishLongClickListener(DishOrderView orderView2) {
        this.orderView = orderView2;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        // Returning false leaves the long press unconsumed, so this flag tells ItemClickListener
        // to skip the tap that may follow.
        this.orderView.pendingFlag = true;
        this.orderView.localCount = position;
        DishOrderView.toggleItem(this.orderView, position);
        return false;
    }
}
