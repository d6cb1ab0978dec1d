package app.emenu.com;

import app.ui.util.DialogXmlHelper;

import java.io.InputStream;
import java.util.Objects;

/**
 * Read loop for BluetoothReader: every 50 ms it polls the input stream, passes on any bytes and
 * processes the queue, until stopped or an error occurs.
 */
class InputReaderRunnable implements Runnable {
    final BluetoothReader owner;

    InputReaderRunnable(BluetoothReader bluetoothReader) {
        this.owner = bluetoothReader;
    }

    public void run() {
        byte[] buffer = new byte[5120];
        // running is set here and cleared on every exit path, including exceptions.
        this.owner.running = true;
        try {
            while (true) {
                try {
                    Thread.currentThread();
                    Thread.sleep(50);
                } catch (Exception e) {
                }
                if (this.owner.stopped) {
                    BluetoothReader bluetoothReader = this.owner;
                    bluetoothReader.running = false;
                    if (!bluetoothReader.stopped) {
                        bluetoothReader.handleDisconnect();
                        return;
                    }
                    return;
                }
                // A reconnect request is handled once, because the flag is reset before
                // handleDisconnect; connected is then set to true.
                if (this.owner.reconnect) {
                    BluetoothReader bluetoothReader2 = this.owner;
                    bluetoothReader2.reconnect = false;
                    bluetoothReader2.handleDisconnect();
                    this.owner.connected = true;
                }
                InputStream inputStream = this.owner.inputStream;
                // Checking available() first keeps read() from blocking, so the stop and reconnect
                // flags are still checked each cycle.
                if (inputStream != null && inputStream.available() > 0) {
                    // The waiting text is broadcast only for the first data received.
                    if (!this.owner.notified) {
                        this.owner.notified = true;
                        BluetoothServer bluetoothServer = this.owner.server;
                        Objects.requireNonNull(bluetoothServer);
                        bluetoothServer.broadcastWaitingText(DialogXmlHelper.findValueByKey("SYS_bt_chanage_info15"), false);
                    }
                    // The count returned by read is passed along with the 5120-byte buffer.
                    int read = this.owner.inputStream.read(buffer);
                    this.owner.handleBytes(buffer, read);
                }
                this.owner.processQueue();
            }
        } catch (Exception e) {
            BluetoothReader bluetoothReader3 = this.owner;
            bluetoothReader3.running = false;
            if (!bluetoothReader3.stopped) {
                bluetoothReader3.handleDisconnect();
            }
        } catch (Throwable e) {
            BluetoothReader bluetoothReader4 = this.owner;
            bluetoothReader4.running = false;
            if (!bluetoothReader4.stopped) {
                bluetoothReader4.handleDisconnect();
            }
            // Errors are rethrown after the same cleanup.
            throw e;
        }
    }
}
