/*
 * Login entry point from a WindDialog on the settings screen. With AppConfig.commMode 2 it shows
 * an inline login AlertDialog wired to LoginConfirmListener and LoginCancelListener; otherwise it
 * opens the UserLogin activity. Either way the WindDialog is dismissed.
 */
package app.emenu.com;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

class LoginEntryClickListener implements View.OnClickListener {
    final SystemSettingsEntry settings;
    final WindDialog dialog;

    LoginEntryClickListener(SystemSettingsEntry settings, WindDialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.commMode == 2) {
            LayoutInflater layoutInflater = LayoutInflater.from(settings);
            final View layout = layoutInflater.inflate(R.layout.dialog, null);

            AlertDialog alertDialog = (new AlertDialog.Builder(settings)).setTitle("User Login/用户登录").setView(layout).setPositiveButton("OK/登录", new LoginConfirmListener(settings, layout)).setNegativeButton("Cancel/取消", new LoginCancelListener(settings)).create();

            // Not cancelable, so back presses and outside taps cannot close it; only its two
            // buttons do.
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            Intent intent = new Intent(settings, UserLogin.class);
            settings.startActivity(intent);
        }
        dialog.dismiss();
    }
}
