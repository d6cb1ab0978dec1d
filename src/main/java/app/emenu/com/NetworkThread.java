/*
 * Keeps a request's task, address, port, type, content and handler as final fields. Once started,
 * it passes them to the static NetworkTask.sendRequest on this new thread rather than on the
 * caller's thread.
 */
package app.emenu.com;

import android.os.Handler;

class NetworkThread extends Thread {

    final NetworkTask task;
    final String address;
    final int port;
    final int type;
    final String content;
    final Handler handler;

    NetworkThread(NetworkTask task, String address, int port, int type, String content, Handler handler) {
        super();

        this.task = task;
        this.address = address;
        this.port = port;
        this.type = type;
        this.content = content;
        this.handler = handler;
    }

    @Override
    public void run() {
        NetworkTask.sendRequest(task, address, port, type, content, handler);
    }
}
