package app.emenu.com;

import android.os.Handler;

/**
 * Runs NetworkTask.sendRequest on this thread instead of the caller's, passing handler through
 * unchanged.
 */
class NetworkThread extends Thread {

    final NetworkTask task;
    final String address;
    final int port;
    final int type;
    final String content;
    final Handler handler;

    /**
     * Argument order is address, port, request type, content, then handler.
     */
    NetworkThread(NetworkTask NetworkTask, String String, int id, int i, String cmd, Handler handler) {
        super();

        task = NetworkTask;
        address = String;
        port = id;
        type = i;
        content = cmd;
        this.handler = handler;
    }

    @Override
    public void run() {
        NetworkTask.sendRequest(task, address, port, type, content, handler);
    }
}
