/*
 * Handles UserLogin's OK button. It copies the typed name and password into the activity, refuses
 * an empty name with a simple WindDialog, and otherwise builds a fixed-width login text, wraps it
 * with PacketBuilder under command byte 120 and sends it with the reply action string.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class UserLoginClickListener implements View.OnClickListener {
    final UserLogin login;

    UserLoginClickListener(UserLogin login)
    {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        this.login.userName = this.login.userNameField.getText().toString();

        this.login.savedPassword = this.login.passwordField.getText().toString();

        // Only an exactly empty name is refused; a name made of spaces goes on to be sent.
        if(this.login.userName.equals(""))
        {
            WindDialog resultdialog = new WindDialog(this.login,R.layout.wind_dialog_simple_layout1);
            // The empty left label hides the left button, so the dialog shows only the OK button.
            resultdialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"),"请输入用户名","",DialogXmlHelper.findValueByKey("BtnOK"));
            resultdialog.show();

            return;
        }

        StringCodecUtil strCodec = new StringCodecUtil();
        String posCode = AppConfig.posCode;

        // padToBytes widths are 5 for the tag, 11 for the device id, 5 for the user name and 8 for
        // the password, with the POS code and CRLF between the tag and the device id.
        String content = String.format("%s%s\r\n%s%s%s", strCodec.padToBytes("DL", 5), posCode, strCodec.padToBytes(AppConfig.deviceId, 11),
                strCodec.padToBytes(this.login.userName, 5),
                strCodec.padToBytes(this.login.savedPassword, 8));

        byte[] packet = PacketBuilder.buildPacket((byte) 120, content);

        //发送登录命令
        DialogXmlHelper.sendCommandWithBytes(this.login, 1,packet,"ylht.emenu.com.userlogin.action.ACTION_USER_LOGIN");
    }
}
