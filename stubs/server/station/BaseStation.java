package station;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Shadows;

import backoffice.BackOfficeServer;

/**
 * Stand-in for the Bluetooth base station the waiters' phones pair with. It sits on the other end
 * of the RFCOMM link that Robolectric's Bluetooth shadows give: it reads the app's frames (0xFC,
 * length of the rest less 3, little-endian, command, header, data, "32301040", CR LF, XOR check,
 * 0xFD) and answers them: a login checked against the back-office staff (a card number stands for
 * its waiter), a rename; the heartbeat only keeps the link. A swiped card is sent as a 22-byte
 * card frame.
 */
public class BaseStation {
    public static final String ADDRESS = "00:11:22:33:44:55";
    static final Charset GBK = Charset.forName("GBK");

    private final BackOfficeServer office;
    private final Map<String, String> cards = new HashMap<>(); // card number -> waiter code
    private final List<Integer> commands = Collections.synchronizedList(new ArrayList<>());
    private String name = "STATION-1";
    private BluetoothDevice device;
    private volatile Thread link;

    public BaseStation(BackOfficeServer office) {
        this.office = office;
        cards.put("0000000258", "1001");
    }

    /** Pairs the station with the phone: it becomes the one bonded device, known by its name. */
    public BluetoothDevice pair() {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        Shadows.shadowOf(device).setName(name);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** The commands of the frames received so far, oldest first. */
    public List<Integer> commands() {
        return new ArrayList<>(commands);
    }

    public String name() {
        return name;
    }

    /** Takes the station's end of the socket the phone connected. */
    public void attach(BluetoothSocket socket) {
        InputStream fromPhone = Shadows.shadowOf(socket).getOutputStreamSink();
        OutputStream toPhone = Shadows.shadowOf(socket).getInputStreamFeeder();
        link = new Thread(() -> serve(fromPhone, toPhone));
        link.setDaemon(true);
        link.start();
        this.toPhone = toPhone;
    }

    private OutputStream toPhone;

    public void detach() {
        Thread t = link;
        link = null;
        if (t != null) {
            t.interrupt();
        }
    }

    /** A card is swiped at the station: its number goes to the phone, with a wrong check byte if asked. */
    public void swipe(int cardNumber, boolean goodCheck) throws IOException {
        byte[] frame = new byte[22];
        frame[0] = (byte) 0xFC;
        frame[1] = 19;
        frame[3] = 0x66;
        frame[14] = 0x01;
        frame[15] = (byte) (cardNumber >> 24);
        frame[16] = (byte) (cardNumber >> 16);
        frame[17] = (byte) (cardNumber >> 8);
        frame[18] = (byte) cardNumber;
        frame[19] = (byte) (frame[14] ^ frame[15] ^ frame[16] ^ frame[17] ^ frame[18] ^ (goodCheck ? 0 : 0x55));
        frame[20] = check(frame, 20);
        frame[21] = (byte) 0xFD;
        synchronized (this) {
            toPhone.write(frame);
            toPhone.flush();
        }
    }

    private void serve(InputStream in, OutputStream out) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            while (link != null) {
                if (in.available() > 0) {
                    byte[] chunk = new byte[in.available()];
                    int n = in.read(chunk);
                    buffer.write(chunk, 0, n);
                    byte[] data = buffer.toByteArray();
                    int used = answerFrames(data, out);
                    buffer.reset();
                    buffer.write(data, used, data.length - used);
                } else {
                    Thread.sleep(20);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the link is gone
        }
    }

    /** Answers each whole frame in data and returns how many bytes were used. */
    private int answerFrames(byte[] data, OutputStream out) throws IOException {
        int pos = 0;
        while (data.length - pos >= 3) {
            if (data[pos] != (byte) 0xFC) {
                pos++;
                continue;
            }
            int total = ((data[pos + 1] & 0xFF) | ((data[pos + 2] & 0xFF) << 8)) + 3;
            if (data.length - pos < total) {
                break;
            }
            int command = data[pos + 3] & 0xFF;
            commands.add(command);
            String text = new String(data, pos + 14, total - 26, StandardCharsets.UTF_8);
            byte[] reply = answer(command, text);
            if (reply != null) {
                synchronized (this) {
                    out.write(reply);
                    out.flush();
                }
            }
            pos += total;
        }
        return pos;
    }

    private byte[] answer(int command, String text) {
        switch (command) {
            case 0x5C:
                if (text.startsWith("AT+NAME")) {
                    name = text.substring(7);
                    Shadows.shadowOf(device).setName(name);
                }
                return frame(0x5D, "OK".getBytes(GBK));
            case 0x78: {
                String user;
                boolean ok;
                int crlf = text.indexOf("\r\n");
                if (crlf >= 0) {
                    byte[] fields = text.substring(crlf + 2).getBytes(GBK);
                    user = field(fields, 11, 5);
                    String[] person = office.staff.get(user);
                    ok = person != null && person[0].equals(field(fields, 16, 8));
                } else {
                    user = cards.getOrDefault(text.trim(), "");
                    ok = !user.isEmpty();
                }
                return frame(0x79, ("DL  " + (ok ? "1 " + user : "0 refused") + " ").getBytes(GBK));
            }
            default:
                return null;
        }
    }

    private static String field(byte[] b, int offset, int width) {
        return offset >= b.length ? "" : new String(b, offset, Math.min(width, b.length - offset), GBK).trim();
    }

    private static byte[] frame(int command, byte[] data) {
        byte[] f = new byte[data.length + 26];
        int len = 23 + data.length;
        f[0] = (byte) 0xFC;
        f[1] = (byte) len;
        f[2] = (byte) (len >> 8);
        f[3] = (byte) command;
        f[7] = 1;
        f[8] = 1;
        System.arraycopy(new byte[] {1, 0x54, 0x67, 1, 0}, 0, f, 9, 5);
        System.arraycopy(data, 0, f, 14, data.length);
        int tail = 14 + data.length;
        System.arraycopy("32301040\r\n".getBytes(StandardCharsets.US_ASCII), 0, f, tail, 10);
        f[tail + 10] = check(f, tail + 10);
        f[tail + 11] = (byte) 0xFD;
        return f;
    }

    private static byte check(byte[] f, int end) {
        byte b = 0;
        for (int i = 0; i < end; i++) {
            b ^= f[i];
        }
        return b;
    }
}
