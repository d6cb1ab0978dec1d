/*
 * Checks MainUI's startup download of the menu database in three cases. In the first, a server
 * serves a copy of the asset with an extra dish. In the second, a socket never replies. In the
 * third, a socket cuts the file short. Each case reads the device's menu through dishName, which
 * opens /sdcard/ylht/AirWorkRMS_Mobile.db through AirWorkDbHelper and returns null instead of
 * failing when the row or table cannot be read.
 */
package app.emenu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backoffice.BackOfficeServer;

/** At start the welcome screen replaces the copied menu with the one the server serves, when it has it whole. */
@RunWith(RobolectricTestRunner.class)
public class MenuDownloadTest {

    @Test
    public void startFetchesTheServersMenuOverTheCopiedAsset() throws Exception {
        // Serves a temporary copy of the asset with dish 9001 added; that dish is not in the
        // copied asset, so finding it proves that the download replaced the file.
        File served = File.createTempFile("menu", ".db");
        Files.copy(new File("src/main/assets/AirWorkRMS_Mobile.db").toPath(), served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(served.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into rms_bt_Dish (sDishCode, sDishName, nDishPrice, sDishUnit, sDishTypeLCode) values ('9001', '今日特价', 28, '份', '11')");
        db.close();
        BackOfficeServer server = TestDevice.startServer(served);
        try {
            TestDevice.prepare(RuntimeEnvironment.getApplication(), TestDevice.serverPort);
            Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup();
            // The download finishes after setup returns, so the test polls until the new dish can
            // be read.
            TestDevice.waitFor(() -> "今日特价".equals(dishName("9001")));
        } finally {
            server.stop();
        }
        // Checked again after the server has stopped, so the downloaded file has to stay in place
        // by itself.
        assertEquals("今日特价", dishName("9001"));
    }

    @Test
    public void aServerThatDoesNotAnswerLeavesTheWelcomeScreenFree() throws Exception {
        // A loopback socket with a backlog of 1 that never calls accept: a connection can be
        // queued but gets no answer.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // One less than the socket's port is configured, so that the app's download reaches
            // this socket; both socket tests here rely on that.
            TestDevice.prepare(RuntimeEnvironment.getApplication(), silent.getLocalPort() - 1);
            long start = System.currentTimeMillis();
            Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup();
            // Setup must return within 10000 ms even though the server never answers.
            assertTrue(System.currentTimeMillis() - start < 10000);
        }
    }

    @Test
    public void aDownloadCutShortKeepsTheMenuInUse() throws Exception {
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TestDevice.prepare(RuntimeEnvironment.getApplication(), cut.getLocalPort() - 1);
            Thread server = new Thread(() -> {
                try (Socket s = cut.accept()) {
                    // The header promises 100000 bytes, but only the SQLite file header follows
                    // before the socket closes, so the download ends short.
                    s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 100000\r\n\r\nSQLite format 3".getBytes());
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
            server.start();
            Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup();
            // Joins so that the socket has sent its bytes and closed before the test lets pending
            // work settle.
            server.join();
            TestDevice.settle();
        }
        // Dish 1001 still has its name from the asset, so the partial file did not replace the
        // menu in use.
        assertEquals("宫保鸡丁", dishName("1001"));
    }

    private static String dishName(String code) {
        SQLiteDatabase menu = new AirWorkDbHelper(RuntimeEnvironment.getApplication(),
                "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();
        try (Cursor c = menu.rawQuery("select sDishName from rms_bt_Dish where sDishCode = ?", new String[] {code})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            menu.close();
        }
    }
}
