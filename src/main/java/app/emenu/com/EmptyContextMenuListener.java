/*
 * Context-menu listener that adds no items, so the menu stays empty. Its constructor argument is
 * ignored.
 */
package app.emenu.com;

import android.view.ContextMenu;
import android.view.View;

class EmptyContextMenuListener implements View.OnCreateContextMenuListener {
    EmptyContextMenuListener(MyListViewRequire myListViewRequire) {
    }

    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
    }
}
