/*
 * Dialog button handler that opens the system Wi-Fi settings screen through the
 * "android.settings.WIFI_SETTINGS" intent action, starting it from the given activity.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.content.Intent;

class OpenWifiSettingsListener implements DialogInterface.OnClickListener {
    final NewDishFunOpreate activity;

    OpenWifiSettingsListener(NewDishFunOpreate activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        activity.startActivity(intent);
    }

}
