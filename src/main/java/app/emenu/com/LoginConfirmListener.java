/*
 * OK handler for the settings-screen login dialog. It reads the user name and password from the
 * dialog layout. When both are filled, it stores the name on the settings screen and starts a
 * NetworkTask with a fixed-width login request and the screen's handler.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.net.UnknownHostException;

class LoginConfirmListener implements DialogInterface.OnClickListener {
    final SystemSettingsEntry settings;
    final View view;

    LoginConfirmListener(SystemSettingsEntry settings, View view) {
        this.settings = settings;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText editText = (EditText) view.findViewById(R.id.username_edit);
        String user = editText.getText().toString();
        editText = (EditText) view.findViewById(R.id.password_edit);
        String password = editText.getText().toString();
        // If either field is empty no request is sent, but the dismiss step below still runs.
        if (user.length() > 0 && password.length() > 0) {
            StringCodecUtil scu = new StringCodecUtil();
            settings.userName = user;
            // Widths come from padToBytes: "DL" becomes 5 bytes, followed by the POS code and
            // CRLF, then the device id at 11, the user at 5 and the password at 8; a 7-character
            // user is cut to its first 5.
            new NetworkTask(AppConfig.serverIp, AppConfig.serverPort, settings, 1,
                    scu.padToBytes("DL", 5) + AppConfig.posCode + "\r\n"
                            + scu.padToBytes(AppConfig.deviceId, 11)
                            + scu.padToBytes(user, 5)
                            + scu.padToBytes(password, 8), settings.handler);
        }
        try {
            // Dismissal depends on settings.isDismissable(); an IllegalArgumentException from it
            // is only printed.
            if (settings.isDismissable())
                dialog.dismiss();
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }
    }
}
