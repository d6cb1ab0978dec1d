/*
 * Handles broadcasts for a Bluetooth link owned by BluetoothServer: the system ACL-disconnect
 * event, and command intents that carry an integer code in extra "1", an optional payload in "2"
 * and an action name in "3". Each branch reads or changes the server's shared state (the enabled
 * flag, reader, writer and connection), then either returns or falls to the connect call at the
 * bottom. Command 1 sends a payload through the writer on a new thread, starting a reader first if
 * none is running. Command 4 disconnects on purpose, and command 3 stops the service.
 */
package app.emenu.com;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.ui.util.DialogXmlHelper;

import java.io.OutputStream;
import java.util.Timer;

class BluetoothCommandReceiver extends BroadcastReceiver {
    final BluetoothServer server;

    BluetoothCommandReceiver(BluetoothServer bluetoothServer) {
        server = bluetoothServer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The heartbeat stops first; when enabled, the reader stops, a waiting text shows, the
        // link drops and the final connect runs.
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            try {
                // The null check and the catch let the disconnect handling go on whether or not a
                // heartbeat timer exists.
                Timer timer = server.keepAliveTimer;
                if (timer != null) {
                    timer.cancel();
                }
            } catch (Exception e) {
                // ignored
            }
            // enabled is set by command 1 and cleared by command 4; while it is false, a dropped
            // link is not reconnected.
            if (!server.enabled) {
                return;
            }
            server.reader.stop();
            server.broadcastWaitingText(
                    DialogXmlHelper.findValueByKey("SYS_bt_chanage_info12"), true);

            server.connection.disconnect();
        } else {
            if (!"ylht.emenu.com.bluetooth.action.CMD".equals(action)) {
                return;
            }
            // This is stored before the code is dispatched, so every command updates actionName,
            // even one that is then ignored. getExtras() must be non-null here.
            server.actionName = intent.getExtras().getString("3", "");
            // A missing code reads as 0, which matches no branch and ends in the plain return.
            int command = intent.getExtras().getInt("1", 0);

            if (1 == command) {
                // enabled is set even when the payload is missing or empty, so later disconnects
                // still lead to reconnects.
                server.enabled = true;
                byte[] request = intent.getExtras().getByteArray("2");
                if ((request != null) && (request.length > 0)) {
                    BluetoothWriter writer = server.writer;
                    OutputStream stream = server.connection.outputStream;

                    // Without an output stream the payload is not sent; connect is called with an
                    // empty string instead.
                    if (stream == null) {
                        writer.server.connection.connect("");
                        return;
                    }
                    String waitingText = DialogXmlHelper.findValueByKey("SYS_bt_chanage_info17");
                    Intent waitingIntent = new Intent(writer.server, WaitingDialog.class);
                    waitingIntent.putExtra("1", waitingText);
                    waitingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    writer.server.startActivity(waitingIntent);

                    // These fields are set on the shared writer before BluetoothWriteTask is given
                    // it, so they are in place when that thread starts.
                    writer.data = request;
                    writer.stream = stream;
                    // Both reply flags are reset for this request before the reader thread is
                    // started or interrupted.
                    writer.server.reader.awaitingReply = true;
                    writer.server.reader.replyReceived = false;
                    // A reader is created only when the reader is not running; otherwise
                    // readerThread must already exist.
                    if (!writer.server.reader.running) {
                        writer.server.reader.readerThread = new Thread(new InputReaderRunnable(writer.server.reader));
                        writer.server.reader.readerThread.start();
                    }
                    // The reader thread is interrupted in both cases, whether it was just created
                    // or was already running.
                    writer.server.reader.readerThread.interrupt();
                    new Thread(new BluetoothWriteTask(writer)).start();
                }
                return;
            }
            if (2 == command) {
                // Answers command 2 with the connection's last message and device address.
                server.broadcastStrings(command, true,
                        server.connection.lastMessage,
                        server.connection.deviceAddress);
                return;
            }
            if (3 == command) {
                server.stopSelf();
                return;
            }
            if (4 == command) {
                // Clearing enabled first means a later ACL-disconnect event returns early instead
                // of reconnecting.
                server.enabled = false;
                server.reader.stop();

                server.connection.disconnect();
                return;
            }
            // Command 5 reports OK and keeps the reader running when connected; otherwise it
            // falls through to reconnect.
            if (5 == command) {
                if (server.connection.isConnected()) {
                    server.broadcastStrings(5, true, "OK", "");
                    if (!server.reader.running) {
                        server.reader.start();
                    }
                    return;
                }
            } else {
                // Command 6 is accepted and does nothing.
                if (6 == command) {
                    return;
                }
                if (7 == command) {
                    // Here extra "2" holds an address string, unlike command 1 where it is a byte
                    // payload; a missing value gives an empty string.
                    String macAddr = intent.getExtras().getString("2", "");
                    server.connection.connect(macAddr);
                    return;
                }
                if (10 == command) {
                    SharedPreferences prefs = DialogXmlHelper.getPreferences(server, "windSystems");
                    // AutoConnect reads as true when the preference has never been stored.
                    server.autoConnect = prefs.getBoolean("AutoConnect", true);
                    return;
                }
                if (11 == command) {
                    // Reports the server's current and previous state values under code 11.
                    server.broadcastInts(command, true,
                            server.state, server.lastState);
                }
                return;
            }
        }

        // reconnect after a lost link or a failed status query
        server.connection.connect("");
    }
}
