/*
 * Forwards each tap to the static MainActivity.zoomIn, passing the MainActivity instance kept from
 * the constructor.
 */
package app.emenu.com;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final MainActivity activity;

    ZoomInClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        app.emenu.com.MainActivity.zoomIn(this.activity);
    }
}
