/*
 * Opens a registration dialog from the register layout, with OK handled by the register listener
 * and Cancel by the configure dialog listener, and both text fields filled from the app config.
 */
package app.emenu.com;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

class RegisterClickListener implements View.OnClickListener {
   final MySystemConfigure configure;

   RegisterClickListener(MySystemConfigure configure) {
      this.configure = configure;
   }

   public void onClick(View view) {
      View RegisterView = LayoutInflater.from(this.configure).inflate(R.layout.register_dlg, null);
      AlertDialog.Builder RegisterBuilder = (new AlertDialog.Builder(this.configure)).setTitle("Register").setView(RegisterView).setPositiveButton("OK/\u786e\u5b9a", new RegisterOkListener(this.configure)).setNegativeButton("Cancel/\u53d6\u6d88", new ConfigureDialogListener(this.configure));
      AlertDialog RegisterDialog = RegisterBuilder.create();
      ((EditText)RegisterView.findViewById(R.id.sn_edit)).setText(AppConfig.companyName);
      ((EditText)RegisterView.findViewById(R.id.register_edit)).setText(AppConfig.cityName);
      // The fields are set after create() and before show(), so the dialog opens already filled.
      RegisterDialog.show();
   }
}
