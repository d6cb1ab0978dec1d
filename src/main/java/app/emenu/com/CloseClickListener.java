/*
 * View click handler that finishes the settings activity it was built with, closing that screen.
 */
package app.emenu.com;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final Bluetooth_SysSettings setting; //外部类对象引用
    CloseClickListener(Bluetooth_SysSettings setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        setting.finish();
    }
};
