/*
 * Broadcast receiver gated by MyService.running. While the flag is false, each broadcast only
 * shows a toast. When it is true, the flag is cleared, so later broadcasts are refused until it is
 * set true again, and a second toast appears only for the send.txdata.message action.
 */
package app.emenu.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class DataReceivedReceiver extends BroadcastReceiver {
    final MyService service;

    DataReceivedReceiver(MyService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        if (!service.running) {
            Toast.makeText(context, "接收到了数据，前一条数据未处理完！", Toast.LENGTH_SHORT).show();
        } else {
            service.running = false;
            intent.getStringExtra("data");
            if (str.equals("send.txdata.message")) {
                Toast.makeText(context, "接收到了数据，准备发送！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
