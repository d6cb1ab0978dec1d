/*
 * Quit button of the Bluetooth device list: it clears the static running flag and closes the
 * BtDevicesList screen.
 */
package app.emenu.com;

import android.view.View;

class DeviceListQuitListener implements View.OnClickListener {
    /**
     * The screen to close; set once in the constructor.
     */
    final BtDevicesList devicesList;

    DeviceListQuitListener(BtDevicesList btDevicesList) {
        this.devicesList = btDevicesList;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The static flag is cleared before finishing, so it reads false once this screen is
        // closed.
        BtDevicesList.instanceRunning = false;
        this.devicesList.finish();
    }
}
