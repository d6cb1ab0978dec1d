/*
 * Click listener that closes the SystemSettingsEntry screen by calling finish on it.
 */
package app.emenu.com;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
    QuitClickListener(SystemSettingsEntry myconfig) {
        this.myconfig = myconfig;
    }

    public void onClick(View v) {
        myconfig.finish();
    }

    final SystemSettingsEntry myconfig;
}
