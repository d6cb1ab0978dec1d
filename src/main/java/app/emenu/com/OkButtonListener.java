/*
 * Click listener that only calls submit on the TempDishActivity it was built with.
 */
package app.emenu.com;

import android.view.View;

/**
 * OK of the hand-written dish: sends it to the server.
 */
class OkButtonListener implements View.OnClickListener {
    final TempDishActivity activity;

    OkButtonListener(TempDishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
