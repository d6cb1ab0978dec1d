package app.emenu.com;

import android.view.View;

/**
 * Starts a Bluetooth device scan from the device list screen.
 */
class ScanClickListener implements View.OnClickListener {
    final BtDevicesList devicesList;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // 0 is View.VISIBLE and 8 is View.GONE. Hiding the button keeps a second scan from
        // starting from it mid-scan.
        this.devicesList.progressBar.setVisibility(0);
        this.devicesList.setTitle(R.string.scanning_devices);
        this.devicesList.newAdapter.items.clear();
        this.devicesList.scanButton.setVisibility(8);
        BtDevicesList.startScan(this.devicesList);
    }

    ScanClickListener(BtDevicesList devicesList2) {
        this.devicesList = devicesList2;
    }
}
