/*
 * Background polling loop for BluetoothReader that runs until the owner's stopped flag is set.
 * About every 50 ms it handles a pending reconnect request and reads any available input bytes
 * into the owner. It then lets the owner process its queue. It keeps the owner's running flag
 * current. Any failure ends the loop, and handleDisconnect is called unless a stop was requested.
 */
package app.emenu.com;

import app.ui.util.DialogXmlHelper;

import java.io.InputStream;

class InputReaderRunnable implements Runnable {
    final BluetoothReader owner;

    InputReaderRunnable(BluetoothReader bluetoothReader) {
        this.owner = bluetoothReader;
    }

    public void run() {
        // One 5120-byte buffer is reused for every read. handleBytes receives the count read, not
        // the buffer length.
        byte[] buffer = new byte[5120];
        this.owner.running = true;
        try {
            while (true) {
                try {
                    // An interrupted sleep is ignored, so the loop carries on polling.
                    Thread.sleep(50);
                } catch (Exception e) {
                }
                if (this.owner.stopped) {
                    this.owner.running = false;
                    if (!this.owner.stopped) {
                        this.owner.handleDisconnect();
                        return;
                    }
                    return;
                }
                // The reconnect request is consumed here, the disconnect handling runs, and then
                // connected is set to true.
                if (this.owner.reconnect) {
                    this.owner.reconnect = false;
                    this.owner.handleDisconnect();
                    this.owner.connected = true;
                }
                InputStream inputStream = this.owner.inputStream;
                if (inputStream != null && inputStream.available() > 0) {
                    // The waiting text is broadcast only once, on the first data seen, until
                    // something else resets notified.
                    if (!this.owner.notified) {
                        this.owner.notified = true;
                        this.owner.server.broadcastWaitingText(DialogXmlHelper.findValueByKey("SYS_bt_chanage_info15"), false);
                    }
                    int read = this.owner.inputStream.read(buffer);
                    this.owner.handleBytes(buffer, read);
                }
                // Runs on every pass, whether or not any bytes arrived.
                this.owner.processQueue();
            }
        } catch (Exception e) {
            // An exception thrown from any owner call, not only an I/O failure, stops the loop
            // here.
            this.owner.running = false;
            if (!this.owner.stopped) {
                this.owner.handleDisconnect();
            }
        } catch (Throwable e) {
            // Errors get the same cleanup as exceptions and are then rethrown.
            this.owner.running = false;
            if (!this.owner.stopped) {
                this.owner.handleDisconnect();
            }
            throw e;
        }
    }
}
