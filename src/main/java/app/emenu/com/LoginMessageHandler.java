/*
 * Handler for UserLogin's saved-user list: message 2 removes the named user from the presenter,
 * and message 1 fills the login fields from the password the presenter stores for that name.
 */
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
        String userName = "";
        switch (message.what) {
            case 2:
                userName = message.getData().getString("ylht.emenu.com.popupwindow.action.KEYNAME_DEL_ITEM");
                login.presenter.remove(userName);
                break;
            case 1:
                userName = message.getData().getString("ylht.emenu.com.popupwindow.action.KEYNAME_GET_ITEM");
                if (userName != null) {
                    login.userNameField.setText(userName);
                    String password = login.presenter.getValue(userName);
                    login.passwordField.setText(password);
                    // A non-empty stored password ticks remember and returns at once, skipping the
                    // untick below.
                    if (!password.equals("")) {
                        login.rememberCheckBox.setChecked(true);
                        return;
                    }
                } else {
                    login.userNameField.setText("");
                }
                // Reached for a stored empty password or a null name.
                login.rememberCheckBox.setChecked(false);
                break;
        }
    }
}
