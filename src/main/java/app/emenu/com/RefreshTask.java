/*
 * Timer task that sets a Bluetooth-service timeout message on WaitingDialog and finishes it,
 * running on the Timer's thread.
 */
package app.emenu.com;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final WaitingDialog dialog;

    RefreshTask(WaitingDialog waitingDialog) {
        this.dialog = waitingDialog;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.dialog.message = "蓝牙服务程序超时！";
        this.dialog.finish();
    }
}
