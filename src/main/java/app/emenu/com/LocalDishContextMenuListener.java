/*
 * Context menu listener that adds no items and ignores its dish view argument when built.
 */
package app.emenu.com;

import android.view.ContextMenu;
import android.view.View;

class LocalDishContextMenuListener implements View.OnCreateContextMenuListener {
   LocalDishContextMenuListener(MyLocalDishView dishView) {
   }

   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
   }
}
