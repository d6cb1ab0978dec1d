/*
 * Opens the system Wi-Fi settings screen from the configure activity without dismissing the dialog
 * itself.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsListener implements DialogInterface.OnClickListener {
	final MySystemConfigure configure;
	
	WifiSettingsListener(MySystemConfigure configure) {
		this.configure = configure;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		configure.startActivity(intent);		
    }
}
