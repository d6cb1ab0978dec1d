package app.emenu.com;

import android.os.Message;

/**
 * Waits one second, runs network task 0, then always posts arg1 = 2 to the configure handler.
 */
class DelayedConnectTask implements Runnable {
    final MySystemConfigure configure;

    DelayedConnectTask(MySystemConfigure paramMySystemConfigure) {
        configure = paramMySystemConfigure;
    }

    @Override
    public void run() {
        // An interrupt only shortens the wait; the connect still runs.
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NetworkTask localNetworkTask = new NetworkTask(AppConfig.serverIp, AppConfig.serverPort, configure);
        if (!localNetworkTask.execute(0, configure.handler)) {
            localNetworkTask.close();
        }
        localNetworkTask.close();
        Message localMessage = new Message();
        localMessage.arg1 = 2;
        configure.handler.sendMessage(localMessage);
    }
}
