/*
 * Receiver held by MainUI that passes a reported battery level on to the battery view's handler.
 */
package app.emenu.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The link service's answer to command 11: the level it reports (extra "3") goes to the welcome
 * screen's battery image.
 */
class BatteryLevelReceiver extends BroadcastReceiver {
    final MainUI ui;

    BatteryLevelReceiver(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The level travels as the message's what code; a missing extra sends 0.
        ui.batteryView.handler.sendEmptyMessage(intent.getIntExtra("3", 0));
    }
}
