/*
 * Implements View.OnClickListener for MyLocalDishView, keeping that view in a final field that
 * only the constructor sets.
 */
package app.emenu.com;

import android.view.View;

/**
 * The local dish list's "Waiter" button. No line of the code says what it should do, so a tap
 * does nothing.
 */
class WaiterClickListener implements View.OnClickListener {
    final MyLocalDishView dishView;

    WaiterClickListener(MyLocalDishView dishView) {
        this.dishView = dishView;
    }

    @Override
    public void onClick(View v) {
    }
}
