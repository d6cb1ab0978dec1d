package app.emenu.com;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import remote.service.binder.ServiceBinder;

/**
 * Binding sets dirty and publishes the remote interface; disconnection clears dirty but leaves
 * configHolder set.
 */
class MainServiceConnection implements ServiceConnection {
    MainServiceConnection(MainUI paramMainUI) {
    }


    @Override
    public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
        AppConfig.dirty = true;
        AppConfig.configHolder = ServiceBinder.asInterface(paramIBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName paramComponentName) {
        AppConfig.dirty = false;
    }
}
