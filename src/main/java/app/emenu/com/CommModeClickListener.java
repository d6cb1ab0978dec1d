/*
 * OK handler of the communication mode radio dialog, where radio1 means Bluetooth (mode 1) and
 * radio2 means WIFI (mode 2). When the checked button differs from the dialog's selectedOption,
 * the mode is saved in the "windSystems" preferences and in AppConfig.commMode. A notice is then
 * shown, and either a command is sent or BluetoothServer is started. The radio dialog is dismissed
 * in every case.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;

import app.ui.util.DialogXmlHelper;

class CommModeClickListener implements View.OnClickListener {
    final SystemSettingsEntry entry;
    final WindDialog dialog;

    CommModeClickListener(SystemSettingsEntry entry,WindDialog dialog)
    {
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Stays true only when a checked button differs from selectedOption; for example radio2
        // checked with selectedOption 1 is a change, and nothing checked counts as no change.
        boolean commModeChanged = true;
        if(this.dialog.radioView.radio1.isChecked()) {
            if(this.dialog.radioView.selectedOption == 1) commModeChanged = false;
        }
        else if(this.dialog.radioView.radio2.isChecked()) {
            if(this.dialog.radioView.selectedOption == 2) commModeChanged = false;
        }
        else commModeChanged = false;
        WindDialog simple;

        if(commModeChanged) {
            //change communication mode
            if(this.dialog.radioView.radio1.isChecked())
            {
                //Bluetooth
                DialogXmlHelper.getPreferences(this.entry, "windSystems")
                        .edit().putInt("communication_mode", 1).commit();
                AppConfig.commMode = 1;
            }else {
                //WIFI
                DialogXmlHelper.getPreferences(this.entry,"windSystems")
                        .edit().putInt("communication_mode",2).commit();
                AppConfig.commMode = 2;
            }
            //send command info
            int mode = DialogXmlHelper.getPreferences(this.entry, "windSystems")
                            .getInt("communication_mode", 1);

            simple = new WindDialog(this.entry,R.layout.wind_dialog_simple_layout1);
            if(mode == 2)
            {
                simple.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"),DialogXmlHelper.findValueByKey("SYS_wifi_current"),"","OK");

                DialogXmlHelper.sendCommand(this.entry, 3,"","");
            }
            else
            {
                simple.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"),DialogXmlHelper.findValueByKey("SYS_bt_current"),"","OK");

                // The service is started only when it is not already running, so no second start
                // is requested.
                if (!app.emenu.com.BluetoothServer.isServiceRunning(this.entry))
                {
                    this.entry.startService(new Intent(this.entry, app.emenu.com.BluetoothServer.class));
                }
            }
            simple.show();
        }

        this.dialog.dismiss();
    }
}
