/*
 * Handles a tap on a dish list row. It clears AppConfig.showPrices and pendingFlag and stores the
 * row position as selectedIndex. It then calls DishMenuView.openTempDish when that dish's height
 * or width is 1, and openDishEditor otherwise.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

class DishListItemClickListener implements AdapterView.OnItemClickListener
{
	final DishMenuView owner;
	DishListItemClickListener(DishMenuView owner)
	{ this.owner = owner; }

	@Override
	public void onItemClick(AdapterView<?> dlist, View view, int position, long rowid)
	{
        AppConfig.showPrices = false;
        AppConfig.pendingFlag = false;
        
        AppConfig.selectedIndex = position;
        if(AppConfig.dishes.get(AppConfig.selectedIndex).getHeight()==1 || AppConfig.dishes.get(AppConfig.selectedIndex).getWidth()==1)
        {
            DishMenuView.openTempDish(owner);
        }
        else
        {
            DishMenuView.openDishEditor(owner);
        }
	}

}
