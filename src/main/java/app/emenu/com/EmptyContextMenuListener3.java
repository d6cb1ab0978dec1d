package app.emenu.com;

import android.view.ContextMenu;
import android.view.View;

class EmptyContextMenuListener3 implements View.OnCreateContextMenuListener {
    EmptyContextMenuListener3(MyComboDish comboDish) {}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {}
}
