/*
 * Listener whose constructor and creation callback both have empty bodies; it holds no state.
 */
package app.emenu.com;

import android.view.ContextMenu;
import android.view.View;

class DishMenuEmptyContextMenuListener implements View.OnCreateContextMenuListener {
   DishMenuEmptyContextMenuListener(DishMenuView menuView) {
   }

   /**
    * Adds no menu items; the constructor argument is not stored.
    */
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
   }
}
