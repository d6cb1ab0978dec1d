package app.emenu.com;

import android.view.View;
import android.widget.Button;

import app.ui.util.DialogXmlHelper;

import java.util.Objects;

/**
 * Toggles AppConfig.autoSync when the typed password equals AppConfig.versionDate, saves the new
 * mode and relabels the info button.
 */
class PasswordModeClickListener implements View.OnClickListener {
    final MySystemConfigure configure;

    PasswordModeClickListener(MySystemConfigure mySystemConfigure) {
        this.configure = mySystemConfigure;
    }

    public void onClick(View view) {
        String key;
        // A wrong password leaves autoSync unchanged, but the button label below is still set from
        // its current value.
        if (this.configure.passwordEdit.getText().toString().equals(AppConfig.versionDate)) {
            AppConfig.autoSync = !AppConfig.autoSync;
            this.configure.saveInfoMode(AppConfig.autoSync);
            MySystemConfigure mySystemConfigure = this.configure;
            Objects.requireNonNull(mySystemConfigure);
            key = "SYS_mode_saveok";
        } else {
            MySystemConfigure mySystemConfigure2 = this.configure;
            Objects.requireNonNull(mySystemConfigure2);
            key = "StrPasswordError";
        }
        this.configure.showMessage(DialogXmlHelper.findValueByKey(key));
        // The label follows the flag: SYS_info_dis while autoSync is on, SYS_info_close while it
        // is off.
        if (AppConfig.autoSync) {
            Button button = this.configure.disInfoButton;
            Objects.requireNonNull(this.configure);
            button.setText(DialogXmlHelper.findValueByKey("SYS_info_dis"));
            return;
        }
        Button button2 = this.configure.disInfoButton;
        Objects.requireNonNull(this.configure);
        button2.setText(DialogXmlHelper.findValueByKey("SYS_info_close"));
    }
}
