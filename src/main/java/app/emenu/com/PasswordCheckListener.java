/*
 * Click handler that checks the typed password against AppConfig.versionDate before offering an
 * app update.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class PasswordCheckListener implements View.OnClickListener {
    final MySystemConfigure configure;

    PasswordCheckListener(MySystemConfigure mySystemConfigure) {
        this.configure = mySystemConfigure;
    }

    public void onClick(View view) {
        String inputPassword = this.configure.passwordEdit.getText().toString();
        // Without a network, the click does nothing and shows no message.
        if (!MySystemConfigure.isNetworkAvailable(this.configure)) {
            return;
        }
        if (inputPassword.equals(AppConfig.versionDate)) {
            // The updater is kept in the configure screen's serverLink field before its dialog is
            // shown.
            this.configure.serverLink = new AppUpdater(this.configure);
            this.configure.serverLink.showUpdateDialog();
            return;
        }
        this.configure.showMessage(DialogXmlHelper.findValueByKey("StrPasswordError"));
    }
}
