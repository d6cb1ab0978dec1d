/*
 * OK-button handler for the bluetooth-change confirmation dialog. It reaches the settings screen
 * through the change listener's receiver, sends command 4 under the acknowledge action, then
 * closes the dialog.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class BluetoothAckOkListener implements View.OnClickListener {
    final BluetoothChangeClickListener changeListener;
    final WindDialog dialog;

    BluetoothAckOkListener(BluetoothChangeClickListener changeListener, WindDialog dialog) {
        this.changeListener = changeListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogXmlHelper.sendCommand(changeListener.receiver.settings, 4, "", "ylht.emenu.com.systemsettings.action.ACTION_ACK_BLUETOOTH_INFO");
        dialog.dismiss();
    }
}
