package app.emenu.com;

import android.view.View;

/**
 * Starts a Bluetooth device scan from the device list screen.
 */
class ScanClickListener implements View.OnClickListener {
    final BtDevicesList devicesList;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Hiding the button keeps a second scan from starting from it mid-scan.
        this.devicesList.progressBar.setVisibility(View.VISIBLE);
        this.devicesList.setTitle(R.string.scanning_devices);
        this.devicesList.newAdapter.items.clear();
        this.devicesList.scanButton.setVisibility(View.GONE);
        BtDevicesList.startScan(this.devicesList);
    }

    ScanClickListener(BtDevicesList devicesList) {
        this.devicesList = devicesList;
    }
}
