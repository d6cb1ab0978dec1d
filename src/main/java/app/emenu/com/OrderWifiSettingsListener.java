/*
 * Dialog button listener that opens the system Wi-Fi settings screen with an ACTION_WIFI_SETTINGS
 * intent started from the order view's context.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OrderWifiSettingsListener implements DialogInterface.OnClickListener {
final DishOrderView host;
OrderWifiSettingsListener(DishOrderView owner)
{
	this.host=owner;

}

@Override
public void onClick(DialogInterface dialog, int which) {
	Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
	host.context.startActivity(it);

}
}
