package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;


/**
 * Spinner listener that records the selected index in the owner every time.
 */
class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final DishRequireView owner;

    SpinnerSelectListener(DishRequireView dishRequireView) {
        this.owner = dishRequireView;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        String item = adapterView.getItemAtPosition(i).toString();
        this.owner.selectedIndex = i;
        // While enabled is true, one selection is swallowed: the flag is cleared and the number
        // field is left alone. Later selections call fillNumberField.
        if (this.owner.enabled) {
            this.owner.enabled = false;
            return;
        }
        DishRequireView.fillNumberField(this.owner, i);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
