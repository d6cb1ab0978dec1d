/*
 * Forwards each tap to the static MainActivity.zoomOut with the MainActivity kept from the
 * constructor.
 */
package app.emenu.com;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
    final MainActivity activity;

    ZoomOutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.zoomOut(activity);
    }
}
