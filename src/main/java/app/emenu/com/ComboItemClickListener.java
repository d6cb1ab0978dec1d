/*
 * Item click handler for the combo dish list that records the tapped position on the MyComboDish
 * and opens the modify screen for that position.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ComboItemClickListener implements AdapterView.OnItemClickListener {
    final MyComboDish dish;

    ComboItemClickListener(MyComboDish dish)
    {
        this.dish = dish;
    }

    @Override
    public void onItemClick(AdapterView<?> EventAdapterView, View v, int mPosition, long id) {
        // Set before the empty-title check, so selectedPosition changes even when the tap opens
        // nothing.
        this.dish.selectedPosition = mPosition;

        TextView itemTitle = v.findViewById(R.id.ItemTitle);
        String itemText = itemTitle.getText().toString();
    if (itemText.length() == 0) {
            return;
        }

        this.dish.openModifyDish(this.dish.selectedPosition);

    }
}
