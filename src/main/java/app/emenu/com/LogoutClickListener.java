/*
 * Logout button handler that empties AppConfig.sessionToken, shows a notice with only an OK
 * button, and dismisses the dialog that held the logout button.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class LogoutClickListener implements View.OnClickListener {
    final SystemSettingsEntry entry;
    final WindDialog dialog;

    LogoutClickListener(SystemSettingsEntry entry, WindDialog dialog) {
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppConfig.sessionToken = "";
        // The notice is shown before the old dialog is dismissed, and both use the settings entry
        // as their context.
        WindDialog simple = new WindDialog(this.entry, R.layout.wind_dialog_simple_layout1);
        simple.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), DialogXmlHelper.findValueByKey("SYS_logout_ok"), "", "OK");

        simple.show();
        this.dialog.dismiss();
    }
}
