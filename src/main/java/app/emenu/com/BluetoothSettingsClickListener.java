/*
 * Starts the Bluetooth renaming flow. While the owner's nameChanged flag is false it only shows an
 * information dialog; otherwise it opens an input dialog whose OK button goes to
 * BluetoothNameClickListener, which reads the typed text from that same dialog.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class BluetoothSettingsClickListener implements View.OnClickListener {
    /**
     * Shared with BluetoothNameClickListener, which reads pendingName and writes pendingInfo
     * through this field and uses it as the owner of its dialogs.
     */
    final Bluetooth_SysSettings owner;
    BluetoothSettingsClickListener(Bluetooth_SysSettings settings)
    {
        this.owner = settings;
    }
    @Override
    public void onClick(View v) {
        WindDialog dialog;
        if(!this.owner.nameChanged)
        {
            dialog = new WindDialog(owner,R.layout.wind_dialog_simple_layout1);
            dialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"),DialogXmlHelper.findValueByKey("SYS_bt_chanage_info1"),"","OK");
            dialog.show();
        }
        else{
            dialog = new WindDialog(owner,R.layout.wind_dialog_input_layout1);
            dialog.inputView.setContent(DialogXmlHelper.findValueByKey("Comm_info"),DialogXmlHelper.findValueByKey("SYS_bt_chanage_info2"),"Cancel","OK");
            dialog.inputView.rightButton.setOnClickListener(new BluetoothNameClickListener(this,dialog));

            dialog.show();
        }
    }
}
