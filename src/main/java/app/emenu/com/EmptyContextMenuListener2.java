package app.emenu.com;

import android.view.ContextMenu;
import android.view.View;

class EmptyContextMenuListener2 implements View.OnCreateContextMenuListener {
   EmptyContextMenuListener2(DishMenuView menuView) {
   }

   /**
    * Adds no menu items; the constructor argument is not stored.
    */
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
   }
}
