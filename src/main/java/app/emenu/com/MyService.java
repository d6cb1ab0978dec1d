/*
 * Exposes a binder to bound clients and, each time the service is started, registers a receiver
 * for three broadcast actions. The binder and the receiver are built in the constructor, so they
 * exist before any lifecycle callback runs.
 */
package app.emenu.com;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class MyService extends Service {

    ServiceBinder binder;
    private BroadcastReceiver serbr = null;
    boolean running = true;

    public MyService() {
        new ServiceBinder(MyService.this);
        serbr = new DataReceivedReceiver(MyService.this);
        binder = new ServiceBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("Service--->", "onBind");
        return binder;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Service--->", "onCreate");
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.d("Service--->", "onRebind");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        IntentFilter intf = new IntentFilter();
        intf.addAction("send.txdata.message");
        intf.addAction("send.rxdata.message");
        intf.addAction("send.iddata.message");
        // Registration happens in onStartCommand rather than onCreate, so a client that only binds
        // never receives these broadcasts.
        this.registerReceiver(serbr, intf);

        Log.d("Service--->", "onStart");
        // START_NOT_STICKY means the system does not recreate the service after killing it, so the
        // receiver stays unregistered until the service is started again.
        return START_NOT_STICKY;
    }
}
