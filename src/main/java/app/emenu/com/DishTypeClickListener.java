/*
 * Handles a tap in YlhtDishList's dish-type list: it animates the tapped title, stores the chosen
 * type in AppConfig's cached fields, refreshes the table and type labels, then reloads the dishes.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DishTypeClickListener implements AdapterView.OnItemClickListener {
    final YlhtDishList dishList;

    DishTypeClickListener(YlhtDishList dishList2) {
        this.dishList = dishList2;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        TextView textView = (TextView) v.findViewById(R.id.title);
        // setAnimation attaches the list's shared translate animation to the tapped title, and
        // startAnimation runs it at once.
        textView.setAnimation(this.dishList.translateAnim);
        textView.startAnimation(this.dishList.translateAnim);
        // cachedCode takes the item's getName() and cachedName takes its getCode(); the type label
        // below shows cachedName.
        AppConfig.cachedCode = ((CodeNameItem) this.dishList.dishTypes.get(position)).getName();
        AppConfig.cachedName = ((CodeNameItem) this.dishList.dishTypes.get(position)).getCode();
        // Shows the table name in brackets, e.g. "[12]".
        this.dishList.tableText.setText(new StringBuilder("[").append(AppConfig.tableName).append("]").toString());
        this.dishList.dishTypeText.setText(AppConfig.cachedName);
        this.dishList.searchRequested = false;
        this.dishList.loadDishes(false);
    }
}
