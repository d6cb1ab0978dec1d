/*
 * Context menu listener that adds no items; the MyComboDish argument is neither stored nor used.
 */
package app.emenu.com;

import android.view.ContextMenu;
import android.view.View;

class ComboEmptyContextMenuListener implements View.OnCreateContextMenuListener {
    ComboEmptyContextMenuListener(MyComboDish comboDish) {}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {}
}
