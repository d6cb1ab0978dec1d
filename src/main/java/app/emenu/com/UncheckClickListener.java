/*
 * Clears the activity's turnChecked flag and unchecks turnRadio together, so the flag and the
 * button stay in step.
 */
package app.emenu.com;

import android.view.View;

/**
 * 取消选择餐台合并
 *
 */
class UncheckClickListener implements View.OnClickListener {
    final MyTurnCombineTable table;

    UncheckClickListener(MyTurnCombineTable activity) {
        table = activity;
    }

    @Override
    public void onClick(View view) {
        table.turnChecked = false;
        table.turnRadio.setChecked(false);
    }
}
