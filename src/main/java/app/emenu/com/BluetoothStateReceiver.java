/*
 * Reacts to Bluetooth broadcasts for the Bluetooth settings screen. An ACL_CONNECTED action sends
 * command 2 through DialogXmlHelper.sendCommand, and any other action is dispatched on the integer
 * extra "1". Command 2 copies the name and address extras into the screen's pending fields and
 * rewires its device button. Commands 7 and 4 answer by sending command 2 again, and command 8
 * with an error byte of 93 sends command 4 and shows an info dialog. All state read or written
 * belongs to the one Bluetooth_SysSettings passed to the constructor.
 */
package app.emenu.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.util.DialogXmlHelper;

// Receive Bluetooth connection status
class BluetoothStateReceiver extends BroadcastReceiver {
    /**
     * Settings activity whose views and pending fields onReceive updates; it is also the context
     * for every sendCommand call and dialog.
     */
    final Bluetooth_SysSettings settings;

    BluetoothStateReceiver(Bluetooth_SysSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extract the message type
        if (intent.getAction().equals("android.bluetooth.device.action.ACL_CONNECTED")) {
            // A new connection sends the same command-2 request that commands 7 and 4 send below.
            DialogXmlHelper.sendCommand(settings, 2, "", "ylht.emenu.com.systemsettings.action.ACTION_ACK_BLUETOOTH_INFO");
        } else {
            // Non-connect broadcasts carry their command in extra "1". The intent must have
            // extras, and getInt returns 0 for a missing key, which matches no branch.
            int command = intent.getExtras().getInt("1");
            if (command == 8) {
                byte[] inArray = intent.getExtras().getByteArray("3");
                // Fourth byte of the byte-array extra "3", read as unsigned 0..255; the array must
                // hold at least four bytes.
                int errCode = inArray[3] & 0xFF;
                if (errCode == 93) {
                    DialogXmlHelper.sendCommand(settings, 4, "", "ylht.emenu.com.systemsettings.action.ACTION_ACK_BLUETOOTH_INFO");
                    WindDialog windDialog = new WindDialog(settings, R.layout.wind_dialog_simple_layout1);
                    windDialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), DialogXmlHelper.findValueByKey("SYS_bt_chanage_info6"), "", "OK");
                    windDialog.show();
                }
            } else if (command == 2) { // Received Bluetooth information
                settings.pendingName = intent.getExtras().getString("3");
                settings.pendingAddress = intent.getExtras().getString("4");
                // An empty address selects the no-device state: both views show the
                // SYS_bt_chanage_info7 text, nameChanged is false and the button gets the ack
                // listener. Otherwise the received name and address are shown. The address extra
                // must be present, since equals is called on it.
                if (settings.pendingAddress.equals("")) {
                    settings.nameChanged = false;
                    settings.nameView.setText(DialogXmlHelper.findValueByKey("SYS_bt_chanage_info7"));
                    settings.addressView.setText(DialogXmlHelper.findValueByKey("SYS_bt_chanage_info7"));
                    settings.deviceButton.setText(DialogXmlHelper.findValueByKey("SYS_bt_chanage_info11"));
                    // setOnClickListener replaces the earlier listener, so the button follows the
                    // latest command-2 broadcast.
                    settings.deviceButton.setOnClickListener(new BluetoothAckClickListener(this));
                } else {
                    settings.nameChanged = true;
                    settings.nameView.setText(settings.pendingName);
                    settings.addressView.setText(settings.pendingAddress);
                    settings.deviceButton.setText(DialogXmlHelper.findValueByKey("SYS_bt_chanage_info8"));
                    settings.deviceButton.setOnClickListener(new BluetoothChangeClickListener(this));
                }
            } else if (command == 7) {
                // A missing "2" extra reads as false, so only an explicit true re-sends command 2.
                boolean linked = intent.getExtras().getBoolean("2");
                if (linked) {
                    DialogXmlHelper.sendCommand(settings, 2, "", "ylht.emenu.com.systemsettings.action.ACTION_ACK_BLUETOOTH_INFO");
                }
            } else if (command == 4) {
                DialogXmlHelper.sendCommand(settings, 2, "", "ylht.emenu.com.systemsettings.action.ACTION_ACK_BLUETOOTH_INFO");
            }
        }
    }
}
