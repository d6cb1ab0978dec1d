package app.emenu.com;

import android.view.View;

class QuitClickListener2 implements View.OnClickListener {
    final BtDevicesList devicesList;

    QuitClickListener2(BtDevicesList devicesList2) {
        this.devicesList = devicesList2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The static flag is cleared before finishing, so it reads false once this screen is
        // closed.
        BtDevicesList.instanceRunning = false;
        this.devicesList.finish();
    }
}
