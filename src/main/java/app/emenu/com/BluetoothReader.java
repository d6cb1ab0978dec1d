/*
 * Collects bytes from the connection's input stream and cuts them into frames to broadcast. start
 * runs InputReaderRunnable on a new thread. handleBytes appends to the shared buffer received, and
 * processQueue drains whole frames from it; both lock on received. reset must run after each new
 * connection so reading uses the new stream, with an empty buffer and cleared reply flags.
 */
package app.emenu.com;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.ui.util.DialogXmlHelper;

/**
 * The base station's side of the link: reads its frames (0xFC, length of the rest less the BCC
 * and end byte as two little-endian bytes, ..., BCC, 0xFD) and broadcasts each whole frame to the
 * waiting screen as code 8.
 */
class BluetoothReader {
    final BluetoothServer server;
    InputStream inputStream;
    /**
     * Volatile so other threads see its value; reset reads it to choose between starting a new
     * thread and only clearing stopped.
     */
    volatile boolean running = false;
    /**
     * stop sets it; start and reset clear it.
     */
    boolean stopped = false;
    boolean reconnect = false;
    boolean connected = false;
    boolean notified = false;
    /**
     * Set outside this class; while true, the next whole frame is treated as the answer and clears
     * the waiting text.
     */
    boolean awaitingReply = false;
    boolean replyReceived = false;
    Thread readerThread;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    BluetoothReader(BluetoothServer server) {
        this.server = server;
    }

    void start() {
        stopped = false;
        readerThread = new Thread(new InputReaderRunnable(this));
        readerThread.start();
    }

    void stop() {
        // The flag is set before the interrupt, so it is already true when the thread is woken.
        stopped = true;
        if (readerThread != null) {
            readerThread.interrupt();
        }
    }

    /** Takes the stream of a new connection and reads it from a clean state. */
    void reset() {
        // Bytes left over from the old connection are dropped so they cannot join a frame from the
        // new one.
        synchronized (received) {
            received.reset();
        }
        inputStream = server.connection.inputStream;
        notified = false;
        awaitingReply = false;
        replyReceived = false;
        // When a thread is already running it is reused rather than doubled; only stopped is
        // cleared.
        if (!running) {
            start();
        } else {
            stopped = false;
        }
    }

    void handleBytes(byte[] buffer, int count) {
        // A count of zero or less, such as the -1 an InputStream read returns at end of stream,
        // adds nothing.
        if (count <= 0) {
            return;
        }
        synchronized (received) {
            received.write(buffer, 0, count);
        }
    }

    /** Broadcasts every whole frame in the buffer; bytes before a start byte are dropped. */
    void processQueue() {
        byte[] data;
        synchronized (received) {
            // Works on a snapshot, so the lock is not held while broadcasting; bytes added
            // meanwhile stay in the buffer for the next call.
            data = received.toByteArray();
        }
        int pos = 0;
        while (pos < data.length) {
            if (data[pos] != (byte) 0xFC) {
                pos++;
                continue;
            }
            // A start byte needs two more bytes for the length; with fewer, the partial frame
            // waits.
            if (data.length - pos < 3) {
                break;
            }
            // Example: length bytes 0x05 0x00 give 5 | 0 << 8 = 5, so the frame copied from the
            // start byte is 5 + 3 = 8 bytes long.
            int total = ((data[pos + 1] & 0xFF) | ((data[pos + 2] & 0xFF) << 8)) + 3;
            // An incomplete frame stops the scan and stays buffered until more bytes arrive.
            if (data.length - pos < total) {
                break;
            }
            byte[] frame = new byte[total];
            System.arraycopy(data, pos, frame, 0, total);
            pos += total;
            // The first whole frame after a request counts as its answer: the flags flip and the
            // waiting text is cleared before the frame itself is broadcast.
            if (awaitingReply) {
                awaitingReply = false;
                replyReceived = true;
                server.broadcastWaitingText("", true);
            }
            server.broadcastBytes(8, true, frame);
        }
        synchronized (received) {
            // The buffer is read again instead of reusing the snapshot, so bytes appended since
            // then are kept; only the first pos bytes, all already scanned, are removed.
            byte[] now = received.toByteArray();
            received.reset();
            received.write(now, pos, now.length - pos);
        }
    }

    /** The link is lost: close it and try again as the connection's own failures do. */
    void handleDisconnect() {
        // Order matters: the connection is closed and the message shown before the reconnect timer
        // starts.
        server.connection.disconnect();
        server.broadcastWaitingText(DialogXmlHelper.findValueByKey("SYS_bt_chanage_info18"), true);
        BluetoothServer.startAutoConnectTimer(server);
    }
}
