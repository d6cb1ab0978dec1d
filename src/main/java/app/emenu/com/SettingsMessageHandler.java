/*
 * Shows the login result in a dialog and records the session. A successful reply stores the
 * entry's user name in AppConfig.sessionToken, which SubmitClickListener checks for emptiness
 * before it sends anything. A timeout or a failure clears the token.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import app.ui.util.DialogXmlHelper;

class SettingsMessageHandler extends Handler {
	final SystemSettingsEntry entry;

	SettingsMessageHandler(SystemSettingsEntry entry) {
		this.entry = entry;
	}

	/** what 28 with arg1 1 carries the reply of the hub's login in obj. */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 28:
			if (msg.arg1 != 1)
				break;
			List result = (List) msg.obj;
			String text;
			if (result == null) {
				AppConfig.sessionToken = "";
				text = DialogXmlHelper.findValueByKey("Comm_server_timeout");
			} else if (((String) result.get(1)).substring(0, 1).equals("1")) {
				text = DialogXmlHelper.findValueByKey("Comm_login_ok") + ((String) result.get(1)).substring(1);
				AppConfig.sessionToken = entry.userName;
			} else {
				text = DialogXmlHelper.findValueByKey("Comm_login_fail") + ((String) result.get(1)).substring(1);
				AppConfig.sessionToken = "";
			}
			WindDialog simple = new WindDialog(entry, R.layout.wind_dialog_simple_layout1);
			simple.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), text, "", "OK");
			simple.show();
			break;
		default:
			break;
		}
	}
}
