/*
 * Opens the details of the tapped dish from the dish list.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

class DishDetailOpenListener implements AdapterView.OnItemClickListener {
    final YlhtDishList dishList;

    DishDetailOpenListener(YlhtDishList dishList) {
        this.dishList = dishList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position reaches openDishDetail only through the shared AppConfig.selectedIndex, so
        // the flags and index are set before the call.
        AppConfig.showPrices = false;
        AppConfig.pendingFlag = false;
        AppConfig.selectedIndex = position;
        YlhtDishList.openDishDetail(dishList);
    }
}
