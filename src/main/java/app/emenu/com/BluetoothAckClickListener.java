/*
 * Click handler that calls DialogXmlHelper.sendCommand on the receiver's settings screen, sending
 * command 7 with an empty payload under the bluetooth-info acknowledge action.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class BluetoothAckClickListener implements View.OnClickListener {
    final BluetoothStateReceiver receiver;

    BluetoothAckClickListener(BluetoothStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View view) {
        DialogXmlHelper.sendCommand(receiver.settings, 7, "", "ylht.emenu.com.systemsettings.action.ACTION_ACK_BLUETOOTH_INFO");
    }
}
