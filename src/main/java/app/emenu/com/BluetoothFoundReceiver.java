/*
 * Fills the discovery screen of BtDevicesList from system Bluetooth broadcasts. Each found device
 * makes the new-device list and its title visible and may add a text row to the adapter's items.
 * When discovery finishes, the progress bar is hidden, the title and scan button come back, and a
 * placeholder row is added if nothing was listed.
 */
package app.emenu.com;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class BluetoothFoundReceiver extends BroadcastReceiver {
    final BtDevicesList devicesList;

    BluetoothFoundReceiver(BtDevicesList btDevicesList) {
        devicesList = btDevicesList;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.bluetooth.device.action.FOUND".equals(action)) {
            // The cast assumes the FOUND intent carries the discovered device in this extra.
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if (devicesList.newDevicesList.getVisibility() != View.VISIBLE) {
                devicesList.newDevicesList.setVisibility(View.VISIBLE);
            }
            if (devicesList.newTitle.getVisibility() != View.VISIBLE) {
                devicesList.newTitle.setVisibility(View.VISIBLE);
            }
            // Bonded devices are skipped, others listed as "name  |  address".
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                devicesList.newAdapter.items.add(device.getName() + "  |  " + device.getAddress());
            }
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
            devicesList.progressBar.setVisibility(View.GONE);
            devicesList.setTitle(R.string.title_slect_bluetooth);
            devicesList.scanButton.setVisibility(View.VISIBLE);
            // getCount returns items.size(), so the placeholder row appears only when no unbonded
            // device was added during this discovery.
            if (devicesList.newAdapter.getCount() == 0) {
                devicesList.newAdapter.items.add(devicesList.getString(R.string.none_devices));
            }
        }
    }
}
