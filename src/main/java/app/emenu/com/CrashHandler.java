/*
 * Process-wide singleton; init must be called with a context before it becomes the default
 * handler.
 */
package app.emenu.com;

import android.content.Context;
import android.os.Process;
import android.util.Log;

/**
 * Catches an exception that no thread handles: shows the crash toast, then ends the process.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    Context context;

    static CrashHandler instance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        // The toast runs on its own thread while this thread sleeps 3000 ms, giving it time to
        // show before the process is killed.
        new CrashToastThread(this).start();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // The interrupt flag is restored; the process is killed either way.
            Thread.currentThread().interrupt();
        }
        Process.killProcess(Process.myPid());
        // System.exit follows killProcess as a second way to end the process.
        System.exit(1);
    }
}
