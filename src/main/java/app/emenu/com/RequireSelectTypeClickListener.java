/*
 * Handles a tap on one of MyRequireSelect's requirement-type buttons. It turns the previously
 * chosen button in the reqtype row black and the tapped one blue, stores the tapped button's
 * Integer tag as selectedPosition, and loads that type's requirements.
 */
package app.emenu.com;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

class RequireSelectTypeClickListener implements View.OnClickListener {
    final MyRequireSelect select;

    RequireSelectTypeClickListener(MyRequireSelect select)
    {
        this.select = select;
    }

    @Override
    public void onClick(View v) {
        LinearLayout ll = select.findViewById(R.id.reqtype);

        // A negative position means nothing is chosen yet, so no button is reset.
        if (select.selectedPosition >= 0) {
            Button btn = (Button) ll.getChildAt(select.selectedPosition);
            btn.setTextColor(Color.BLACK);
        }

        select.selectedPosition = (Integer) v.getTag();
        Button btn = (Button) v;
        btn.setTextColor(Color.BLUE);

        select.loadRequires(select.selectedPosition);
    }
}
