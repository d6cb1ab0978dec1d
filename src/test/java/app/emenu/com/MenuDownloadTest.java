package app.emenu.com;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backoffice.BackOfficeServer;

/** At start the welcome screen replaces the copied menu with the one the server serves. */
@RunWith(RobolectricTestRunner.class)
public class MenuDownloadTest {

    @Test
    public void startFetchesTheServersMenuOverTheCopiedAsset() throws Exception {
        File served = File.createTempFile("menu", ".db");
        Files.copy(new File("src/main/assets/AirWorkRMS_Mobile.db").toPath(), served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(served.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into rms_bt_Dish (sDishCode, sDishName, nDishPrice, sDishUnit, sDishTypeLCode) values ('9001', '今日特价', 28, '份', '11')");
        db.close();
        BackOfficeServer server = TestDevice.startServer(served);
        try {
            TestDevice.prepare(RuntimeEnvironment.getApplication(), TestDevice.serverPort);
            Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup();
        } finally {
            server.stop();
        }
        SQLiteDatabase menu = new AirWorkDbHelper(RuntimeEnvironment.getApplication(),
                "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();
        Cursor c = menu.rawQuery("select sDishName from rms_bt_Dish where sDishCode = ?", new String[] {"9001"});
        c.moveToFirst();
        assertEquals("今日特价", c.getString(0));
        c.close();
        menu.close();
    }
}
