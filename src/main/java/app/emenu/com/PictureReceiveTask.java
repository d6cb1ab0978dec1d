/*
 * Runnable for the picture download from the configure screen. It opens the shared socket through
 * the three-argument NetworkTask constructor, and execute sends progress messages to
 * configure.handler.
 */
package app.emenu.com;

import android.os.Message;

/**
 * Waits one second, runs network task 0, then always posts arg1 = 2 to the configure handler.
 */
class PictureReceiveTask implements Runnable {
    final MySystemConfigure configure;

    PictureReceiveTask(MySystemConfigure configure) {
        this.configure = configure;
    }

    @Override
    public void run() {
        // An interrupt only shortens the wait; the connect still runs.
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NetworkTask task = new NetworkTask(AppConfig.serverIp, AppConfig.serverPort, configure);
        if (!task.execute(0, configure.handler)) {
            task.close();
        }
        // close runs on both paths, so after a failed execute it is called twice.
        task.close();
        // The completion message goes out even when the connect or transfer failed, so the handler
        // cannot tell success from this message.
        Message message = new Message();
        message.arg1 = 2;
        configure.handler.sendMessage(message);
    }
}
