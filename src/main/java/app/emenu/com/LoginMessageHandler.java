package app.emenu.com;

import android.os.Handler;
import android.os.Message;

class LoginMessageHandler extends Handler {
    final UserLogin login;

    LoginMessageHandler(UserLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String str1 = "";
        switch (message.what) {
            case 2:
                str1 = message.getData().getString("ylht.emenu.com.popupwindow.action.KEYNAME_DEL_ITEM");
                login.presenter.remove(str1);
                break;
            case 1:
                str1 = message.getData().getString("ylht.emenu.com.popupwindow.action.KEYNAME_GET_ITEM");
                if (str1 != null) {
                    login.userNameField.setText(str1);
                    String str = login.presenter.getValue(str1);
                    login.passwordField.setText(str);
                    if (!str.equals("")) {
                        login.rememberCheckBox.setChecked(true);
                        return;
                    }
                } else {
                    login.userNameField.setText("");
                }
                login.rememberCheckBox.setChecked(false);
                break;
        }
    }
}
