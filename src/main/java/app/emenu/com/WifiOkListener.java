/*
 * Dialog button listener that opens the system Wi-Fi settings screen from MainUI through the
 * android.settings.WIFI_SETTINGS intent action.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.content.Intent;

class WifiOkListener implements DialogInterface.OnClickListener {
    final MainUI ui;

    WifiOkListener(MainUI mainUI) {
        this.ui = mainUI;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.ui.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
