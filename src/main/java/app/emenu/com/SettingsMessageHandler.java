package app.emenu.com;

import android.os.Handler;
import android.os.Message;

class SettingsMessageHandler extends Handler {
	SettingsMessageHandler(SystemSettingsEntry entry) {
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
}
