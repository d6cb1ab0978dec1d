/*
 * Forwards each tap to the static MainUI.openTableActivity, passing the MainUI instance captured
 * by the constructor.
 */
package app.emenu.com;

import android.view.View;

/**
 * The welcome screen's "Start order" button: opens the table list.
 */
class StartOrderClickListener implements View.OnClickListener {
    final MainUI mainUI;

    StartOrderClickListener(MainUI mainUI) {
        this.mainUI = mainUI;
    }

    @Override
    public void onClick(View v) {
        MainUI.openTableActivity(mainUI);
    }
}
