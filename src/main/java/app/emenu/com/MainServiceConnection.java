package app.emenu.com;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import remote.service.binder.ServiceBinder;

/**
 * Binding sets printerBound and publishes the remote interface; disconnection clears printerBound but leaves
 * printer set.
 */
class MainServiceConnection implements ServiceConnection {
    MainServiceConnection(MainUI mainUI) {
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AppConfig.printerBound = true;
        AppConfig.printer = ServiceBinder.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AppConfig.printerBound = false;
    }
}
