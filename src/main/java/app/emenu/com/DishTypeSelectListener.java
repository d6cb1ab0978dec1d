/*
 * Picks a dish type on NewDishType: row 0 is a fixed combo entry and later rows map to dishTypes
 * shifted by one. The choice is stored in AppConfig, returned to the caller as the "Da" extra, and
 * the activity then finishes.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DishTypeSelectListener implements AdapterView.OnItemClickListener {
    final NewDishType dishType;

    DishTypeSelectListener(NewDishType dishType2) {
        this.dishType = dishType2;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Row 0 has no dishTypes entry, so it gets the fixed code "00" and an English or Chinese
        // name chosen by AppConfig.language.
        if (position == 0) {
            AppConfig.cachedCode = "00";
            if (AppConfig.language.equals("en")) {
                AppConfig.cachedName = "Combo";
            } else {
                AppConfig.cachedName = "套餐";
            }
        } else {
            // position - 1 skips the combo row, so tapping row 3 reads dishTypes index 2.
            AppConfig.cachedCode = ((CodeNameItem) this.dishType.dishTypes.get(position - 1)).getName();
            AppConfig.cachedName = ((CodeNameItem) this.dishType.dishTypes.get(position - 1)).getCode();
        }
        Intent intent = new Intent();
        intent.putExtra("Da", AppConfig.cachedCode);
        // -1 is Activity.RESULT_OK.
        this.dishType.setResult(-1, intent);
        this.dishType.finish();
    }
}
