/*
 * Tap handler on the combo list that only records the tapped row as selectedPosition; it changes
 * no tick or quantity.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

class ComboDishSelectListener implements AdapterView.OnItemClickListener {
    final MyComboDish comboDish;

    ComboDishSelectListener(MyComboDish comboDish) {
        this.comboDish = comboDish;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        comboDish.selectedPosition = position;
    }
}
