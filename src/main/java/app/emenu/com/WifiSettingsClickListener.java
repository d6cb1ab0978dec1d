/*
 * Dialog click listener that opens the system Wi-Fi settings screen from the MyTable activity.
 * Every button does this, since which is ignored, and the dialog is not dismissed here.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.content.Intent;

// WiFi settings function
class WifiSettingsClickListener implements DialogInterface.OnClickListener
{
    final MyTable table;

    WifiSettingsClickListener(MyTable table) {
        this.table = table;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        table.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }
}
