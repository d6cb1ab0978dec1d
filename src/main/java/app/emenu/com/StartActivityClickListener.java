/*
 * Click listener that starts the intent given at construction from MainUI and sets the zoom-in and
 * zoom-out animations for that transition.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;

class StartActivityClickListener implements View.OnClickListener {
    final MainUI ui;
    final Intent intent;

    @Override
    public void onClick(View v) {
        ui.startActivity(intent);
        // This has to come right after startActivity to apply to that transition.
        ui.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    StartActivityClickListener(MainUI mainUI, Intent intent) {
        ui = mainUI;
        this.intent = intent;
    }
}
