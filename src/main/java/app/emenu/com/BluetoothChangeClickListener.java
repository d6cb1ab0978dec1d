/*
 * Click handler that asks the user to confirm a bluetooth change. It builds a WindDialog on the
 * receiver's settings screen, and that dialog's right (OK) button hands over to
 * BluetoothAckOkListener.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class BluetoothChangeClickListener implements View.OnClickListener {
    final BluetoothStateReceiver receiver;

    BluetoothChangeClickListener(BluetoothStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View view) {
        WindDialog windDialog = new WindDialog(receiver.settings, R.layout.wind_dialog_simple_layout1);
        // The message is two looked-up strings around settings.pendingName. The left button only
        // gets its label here and no listener.
        windDialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), DialogXmlHelper.findValueByKey("SYS_bt_chanage_info9") + receiver.settings.pendingName + DialogXmlHelper.findValueByKey("SYS_bt_chanage_info10"), "Cancel", "OK");
        windDialog.simpleView.rightButton.setOnClickListener(new BluetoothAckOkListener(this, windDialog));
        windDialog.show();
    }
}
