/*
 * Installs the crash handler, then keeps the application context in a static field; getAppContext
 * returns null until this Application's onCreate has run.
 */
package app.emenu.com;

import android.app.Application;
import android.content.Context;

/**
 * ApplicationContext Singleton
 *
 */
public class CatchApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        CrashHandler.instance().init(getApplicationContext());

        appContext = this.getApplicationContext();
    }
}
