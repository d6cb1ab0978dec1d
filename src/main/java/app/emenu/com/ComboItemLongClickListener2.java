package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

class ComboItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final MyComboDish comboDish;

    ComboItemLongClickListener2(MyComboDish comboDish) {
        this.comboDish = comboDish;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        comboDish.selectedPosition = position;
        return false;
    }
}
