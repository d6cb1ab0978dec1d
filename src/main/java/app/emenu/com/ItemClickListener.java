/*
 * Handles a tap in DishOrderView's order list: for items whose type equals AppConfig.flagZero it
 * opens MyDishModify and passes the item through AppConfig.session.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DishOrderView orderView;

    ItemClickListener(DishOrderView orderView2) {
        this.orderView = orderView2;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A tap that comes straight after a long press is swallowed once; DishLongClickListener
        // sets pendingFlag and this branch clears it.
        if (this.orderView.pendingFlag.booleanValue()) {
            this.orderView.pendingFlag = false;
            return;
        }
        this.orderView.localCount = position;
        // Items of any other type only record the position and open nothing.
        if (((OrderItem) this.orderView.orderItems.get(position)).type.equals(AppConfig.flagZero)) {
            // displayMode, isBusy and session are all set before startActivity, so they are in
            // place when MyDishModify launches.
            AppConfig.displayMode = 2;
            AppConfig.isBusy = false;
            AppConfig.session = (OrderItem) this.orderView.orderItems.get(this.orderView.localCount);
            Intent intent = new Intent(this.orderView.context, MyDishModify.class);
            this.orderView.context.startActivity(intent);
        }
    }
}
