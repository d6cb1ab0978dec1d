/*
 * Handles taps on the unit buttons inside the multiunit layout. It marks the tapped button as the
 * selected unit and un-highlights the previous one.
 */
package app.emenu.com;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

class DishUnitSelectListener implements View.OnClickListener
{
    DishUnitSelectListener(final MyDishModify modify) {
        this.modify = modify;
    }

    public void onClick(final View view) {
        final LinearLayout linearLayout = (LinearLayout)this.modify.findViewById(R.id.multiunit);
        // A negative index means no unit has been selected yet, so there is no button to reset.
        if (this.modify.selectedUnitIndex >= 0) {
            final Button button = (Button)linearLayout.getChildAt(this.modify.selectedUnitIndex);
            button.setTextColor(Color.WHITE);
        }
        // Each button's tag must hold its own child index in multiunit, because the next tap uses
        // that index to find and recolor it.
        this.modify.selectedUnitIndex = (Integer)view.getTag();
        final Button button2 = (Button)view;
        button2.setTextColor(Color.BLUE);
    }

    final MyDishModify modify;
}
