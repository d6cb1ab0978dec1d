/*
 * Handles MyTableType's back button: it may clear the shared session token, then finishes the
 * activity.
 */
package app.emenu.com;

import android.view.View;

class TableTypeBackListener implements View.OnClickListener {
    final MyTableType tableType;

    TableTypeBackListener(MyTableType tableType2) {
        this.tableType = tableType2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The session token is cleared only when AppConfig.waiterLoginRequired is false.
        if (!AppConfig.waiterLoginRequired) {
            AppConfig.sessionToken = "";
        }
        // finish runs in both branches, so leaving the screen never depends on the login setting.
        this.tableType.finish();
    }
}
