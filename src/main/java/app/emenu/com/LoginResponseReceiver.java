/*
 * Receives login replies for UserLogin. Only the login action with command 8 in extra "1" is
 * handled, and the byte reply in extra "3" is split into a status byte and GBK text. On success
 * the text becomes AppConfig.sessionToken and the screen logs in and closes; otherwise the text is
 * shown in a failure toast.
 */
package app.emenu.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

class LoginResponseReceiver extends BroadcastReceiver {
    final UserLogin login;

    LoginResponseReceiver(UserLogin login) {
        this.login = login;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ylht.emenu.com.userlogin.action.ACTION_USER_LOGIN".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            int command = bundle.getInt("1");
            if (8 != command) {
                return;
            }
            try {
                byte[] data = bundle.getByteArray("3");
                int status = 0;
                // the reply text starts at byte 20 and ends at the first space
                int length;
                // The scan stops at a space or at data.length - 22; for a 40-byte reply, at most
                // 18 bytes (indices 20 to 37) are copied.
                for (length = 0; length < data.length - 22 &&
                        data[20 + length] != 32; length++);

                byte[] replyBytes = new byte[length];
                System.arraycopy(data, 20, replyBytes, 0, length);
                String str = new String(replyBytes, "GBK");
                status = data[18];
                // Status is byte 18; 49 is the character '1'.
                if (status == 49) {
                    AppConfig.sessionToken = str;
                    MessageToast.makeText(login, login.userName + "登录成功：" + AppConfig.sessionToken, Toast.LENGTH_SHORT).show();
                    login.login();
                    login.finish();
                } else {
                    MessageToast.makeText(login, "登录失败：" + str, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
