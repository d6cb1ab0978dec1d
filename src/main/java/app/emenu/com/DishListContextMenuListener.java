package app.emenu.com;

import android.view.ContextMenu;
import android.view.View;

// Context menu listener for the dish list; adds no items
class DishListContextMenuListener implements View.OnCreateContextMenuListener
{
    DishListContextMenuListener(YlhtDishList list) {
    }

    /**
     * Adds no menu items. The list argument is ignored.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo)
    {
    }
}
