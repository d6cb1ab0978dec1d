/*
 * Item-click listener for the requirement list of the dish-edit screen. Each tap reads three text
 * views from the tapped row and adds that row's price to the running total and remark. It then
 * appends the code and name either to MyDishModify's own fields or to AppConfig.session, depending
 * on AppConfig.displayMode. Repeated taps keep appending, so the same requirement tapped twice is
 * added twice.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ModifyRequireClickListener implements AdapterView.OnItemClickListener {
    final MyDishModify dishModify;

    ModifyRequireClickListener(MyDishModify dishModify2) {
        this.dishModify = dishModify2;
    }

    /**
     * Appends the tapped requirement to the dish being edited.
     */
    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // The row layout must hold the ItemRequire, ItemCode and ItemPrice views, or findViewById
        // returns null and the tap fails.
        TextView requireText = (TextView) v.findViewById(R.id.ItemRequire);
        TextView hiddenCodeText = (TextView) v.findViewById(R.id.ItemCode);
        String priceStr = ((TextView) v.findViewById(R.id.ItemPrice)).getText().toString();
        float priceVal = 0.0f;
        try {
            // A price that does not parse counts as 0.
            priceVal = Float.parseFloat(priceStr);
        } catch (Exception e) {
        }
        // A price of "2.5" adds 2.5 to requestPrice and appends "2.5," to remark.
        this.dishModify.requestPrice += priceVal;
        // An unparsable price such as "abc" adds nothing to requestPrice but still appends "0.0,"
        // to remark.
        this.dishModify.remark = String.valueOf(this.dishModify.remark) + priceVal + ",";
        // Modes 0 and 1 edit this screen's own fields. Other modes write into AppConfig.session.
        // Codes are concatenated without separators, while names end with ",".
        if (AppConfig.displayMode == 0 || AppConfig.displayMode == 1) {
            this.dishModify.requestId = String.valueOf(this.dishModify.requestId) + hiddenCodeText.getText().toString();
            this.dishModify.requestName = String.valueOf(this.dishModify.requestName) + requireText.getText().toString() + ",";
            this.dishModify.requestNameEdit.setText(this.dishModify.requestName);
            return;
        }
        AppConfig.session.requestId = String.valueOf(AppConfig.session.requestId) + hiddenCodeText.getText().toString();
        AppConfig.session.requestName = String.valueOf(AppConfig.session.requestName) + requireText.getText().toString() + ",";
        // reqPrice receives the running total over all taps, not just this tap's price.
        AppConfig.session.reqPrice = this.dishModify.requestPrice;
        this.dishModify.requestNameEdit.setText(AppConfig.session.requestName);
    }
}
