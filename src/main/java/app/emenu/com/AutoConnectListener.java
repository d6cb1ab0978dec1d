/*
 * Reacts to toggling a check box by saving the auto-connect choice in the "windSystems"
 * preferences, then sending command 10 with empty arguments.
 */
package app.emenu.com;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.ui.util.DialogXmlHelper;

class AutoConnectListener implements CompoundButton.OnCheckedChangeListener {
    final Bluetooth_SysSettings setting; //外部类对象引用
    AutoConnectListener(Bluetooth_SysSettings setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences bt = DialogXmlHelper.getPreferences(setting, "windSystems");
        // The stored value comes from autoConnectBox itself rather than the isChecked argument,
        // and commit writes it before the command is sent.
        bt.edit().putBoolean("AutoConnect", setting.autoConnectBox.isChecked ()).commit();
        DialogXmlHelper.sendCommand (setting, 10, "", "");
    };
}
