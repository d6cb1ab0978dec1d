/*
 * Each click flips the activity's count between 0 and 1, setting flagField to a fixed label for 1
 * or to four spaces for 0.
 */
package app.emenu.com;

import android.view.View;

class ToggleCallTextListener implements View.OnClickListener {

    final TempDishActivity activity;

    ToggleCallTextListener(TempDishActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // Any count other than 0 is treated as set and goes back to 0.
        if (activity.count == 0) {
            activity.count = 1;
            activity.flagField.setText("\u7b49\u53eb");
        } else {
            activity.count = 0;
            activity.flagField.setText("    ");
        }

    }
}
