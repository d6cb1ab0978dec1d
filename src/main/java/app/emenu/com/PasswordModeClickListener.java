/*
 * Click handler that flips AppConfig.autoSync when the typed password matches
 * AppConfig.versionDate. It saves the new mode and reports success or a password error.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class PasswordModeClickListener implements View.OnClickListener {
    final MySystemConfigure configure;

    PasswordModeClickListener(MySystemConfigure mySystemConfigure) {
        this.configure = mySystemConfigure;
    }

    public void onClick(View view) {
        String key;
        if (this.configure.passwordEdit.getText().toString().equals(AppConfig.versionDate)) {
            AppConfig.autoSync = !AppConfig.autoSync;
            this.configure.saveInfoMode(AppConfig.autoSync);
            key = "SYS_mode_saveok";
        } else {
            key = "StrPasswordError";
        }
        this.configure.showMessage(DialogXmlHelper.findValueByKey(key));
        // The button label is set from the current autoSync value on every click. A wrong password
        // therefore leaves the mode unchanged but still refreshes the label.
        if (AppConfig.autoSync) {
            this.configure.disInfoButton.setText(DialogXmlHelper.findValueByKey("SYS_info_dis"));
            return;
        }
        this.configure.disInfoButton.setText(DialogXmlHelper.findValueByKey("SYS_info_close"));
    }
}
