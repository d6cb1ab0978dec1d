/*
 * Robolectric tests for the configuration screen, the settings hub and the welcome screen's
 * controls, with a local back-office server started for each test. Saved parameters are read back
 * from the single-row I_lParameter table of the app's local database, and live state from
 * AppConfig's static fields, so each test checks both. The welcome screen is built before the
 * configuration screen, as on a device. Downloads and updates go to the server over HTTP on other
 * threads, so those tests wait for the information log or for the started intent before they
 * assert.
 */
package app.emenu.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backoffice.BackOfficeServer;

/** The settings screens and the welcome screen's own controls, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started per test. One test stops it early to make downloads fail, and tearDown stops it
     * again.
     */
    private BackOfficeServer server;

    @Before
    public void setUp() throws Exception {
        server = TestDevice.startServer(new File("src/main/assets/AirWorkRMS_Mobile.db"));
        TestDevice.prepare(RuntimeEnvironment.getApplication(), TestDevice.serverPort);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static MySystemConfigure configure() {
        // The welcome screen is launched with ACTION_MAIN first, and the configuration screen is
        // built after it.
        Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup();
        return Robolectric.buildActivity(MySystemConfigure.class).setup().get();
    }

    private static String parameter(String column) {
        // Same database name and schema version 23 as the app's helper.
        SQLiteDatabase db = new OrderDatabaseHelper(RuntimeEnvironment.getApplication(), "ylhtzn.db", null, 23).getWritableDatabase();
        Cursor c = db.query("I_lParameter", new String[] {column}, null, null, null, null, null);
        // Reads the first row only. With no rows, getString would throw rather than return null.
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        db.close();
        return value;
    }

    @Test
    public void doubleTapShowsTheSettingsIconThatOpensTheConfiguration() {
        MainUI main = Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        long t = SystemClock.uptimeMillis();
        // Down, up and a second down within 120 ms is a double tap on the welcome screen.
        main.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        main.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 50, 0));
        main.onTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The settings icon is the content frame's second child. It becomes visible only after the
        // double tap.
        View icon = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        assertEquals(MySystemConfigure.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesTheEditedParameters() {
        MySystemConfigure configure = configure();
        // The IP address field shows the address that TestDevice.prepare stored.
        assertEquals("127.0.0.1", configure.serverIpEdit.getText().toString());
        configure.serverPortEdit.setText("3000");
        configure.pdaIdEdit.setText("002");
        // Save writes each field to I_lParameter and also updates AppConfig.serverPort.
        configure.findViewById(R.id.btnsysok).performClick();
        assertEquals("3000", parameter("iServerPort"));
        assertEquals("002", parameter("sPDAID"));
        assertEquals(3000, AppConfig.serverPort);
    }

    @Test
    public void testIsRefusedByTheLicenceServer() {
        configure().findViewById(R.id.btntestserver).performClick();
        assertEquals("服务器测试失败", TestDevice.lastMessage());
        // The failed test leaves sPara6 at a single space, the value it had before.
        assertEquals(" ", parameter("sPara6"));
    }

    @Test
    public void downloadFetchesTheMenuAndTheListedFiles() throws Exception {
        MySystemConfigure configure = configure();
        // The database file is deleted so the check below proves the download wrote it again.
        new File(TestDevice.FOLDER, "AirWorkRMS_Mobile.db").delete();
        configure.findViewById(R.id.btnsysdownload).performClick();
        // The log starts with the completion text only when all files are done. An exact match to
        // that text alone means no file failed.
        TestDevice.waitFor(() -> configure.infoText.getText().toString().startsWith("下载完成"));
        assertEquals("下载完成\r\n", configure.infoText.getText().toString());
        // Each listed file must exist with content. length() returns 0 for a missing file.
        for (String name : new String[] {"AirWorkRMS_Mobile.db", "hotel.png", "1001.jpg", "background1.jpg", "1002.txt"}) {
            assertTrue(name, new File(TestDevice.FOLDER, name).length() > 0);
        }
    }

    @Test
    public void failedDownloadIsReportedInTheLog() throws Exception {
        MySystemConfigure configure = configure();
        // With the server stopped, every request fails, but the download still reaches its
        // completion text.
        server.stop();
        configure.findViewById(R.id.btnsysdownload).performClick();
        TestDevice.waitFor(() -> configure.infoText.getText().toString().startsWith("下载完成"));
        String log = configure.infoText.getText().toString();
        // Failures are written as the file name followed by a failure word, for the pictures and
        // for the database.
        assertTrue(log, log.contains("hotel.png Failed") && log.contains("AirWorkRMS_Mobile.dbDownload Failed"));
    }

    @Test
    public void aFixedTableNumberIsSavedAndShown() {
        MySystemConfigure configure = configure();
        // The table picker leaves its result in AppConfig.tableId. onActivityResult is called
        // directly with request code 1 and no data intent.
        AppConfig.tableId = "0012";
        configure.onActivityResult(1, android.app.Activity.RESULT_OK, null);
        assertEquals("0012", parameter("sTableFixID"));
        assertEquals("固定台号：0012", TestDevice.lastMessage());
    }

    @Test
    public void infoModeChangesOnlyWithTheAdminPassword() {
        MySystemConfigure configure = configure();
        // autoSync is the switch the info mode button turns over. It is saved as "0" when it ends
        // up false.
        boolean before = AppConfig.autoSync;
        configure.passwordEdit.setText("wrong");
        configure.disInfoButton.performClick();
        assertEquals("密码错误", TestDevice.lastMessage());
        // A wrong password leaves the mode as it was.
        assertEquals(before, AppConfig.autoSync);
        configure.passwordEdit.setText("20110101");
        configure.disInfoButton.performClick();
        assertEquals("模式已保存", TestDevice.lastMessage());
        // The admin password turns the mode over once, whatever it was before.
        assertEquals(!before, AppConfig.autoSync);
        assertEquals(before ? "0" : "1", parameter("sInfoMode"));
    }

    /**
     * The update is saved at this path, and the install intent points to it.
     */
    private static final File APK = new File("/sdcard/YLHT/YLHTEmenu.apk");

    /** Asks for the update, pointed at the stand-in's file of that name, and accepts the download. */
    private static MySystemConfigure update(String file) {
        MySystemConfigure configure = configure();
        // Deleted first so a file found there later comes from this download.
        APK.delete();
        configure.passwordEdit.setText("20110101");
        // Asks for the update with the admin password. This opens the confirmation dialog.
        configure.findViewById(R.id.btnupdateapk).performClick();
        // the update link names a host of its own: this run points it at the stand-in
        configure.serverLink.downloadUrl = "http://127.0.0.1:" + (TestDevice.serverPort + 1) + "/download.php?file=" + file;
        // Accepting starts the download from the address set just above.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return configure;
    }

    @Test
    public void updateDownloadsThePackageAndAsksToInstallIt() throws Exception {
        MySystemConfigure configure = update("airwork.apk");
        // The install request is started only after the download ends, so the test polls for it.
        TestDevice.waitFor(() -> Shadows.shadowOf(configure).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(configure).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file matches the served package byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/airwork.apk").toPath()), Files.readAllBytes(APK.toPath()));
    }

    @Test
    public void aDownloadThatIsNoUpdateOfTheAppIsNotInstalled() throws Exception {
        MySystemConfigure configure = update("hotel.png");
        // Waits until the whole file has arrived. settle then lets the check that follows the
        // download finish.
        TestDevice.waitFor(() -> APK.length() == new File("stubs/server/files/hotel.png").length());
        TestDevice.settle();
        // A file that is not a package of the app starts no install screen.
        assertEquals(null, Shadows.shadowOf(configure).peekNextStartedActivity());
    }

    private static SystemSettingsEntry hub(int item) {
        SystemSettingsEntry entry = Robolectric.buildActivity(SystemSettingsEntry.class).setup().get();
        GridView grid = (GridView) entry.findViewById(R.id.system_settings_gridView);
        // Measuring and laying out the grid at 800 by 800 creates its child views, which a grid
        // that is never laid out does not have.
        grid.measure(800, 800);
        grid.layout(0, 0, 800, 800);
        // Each hub icon's id is the same as its position, so the cell and the icon inside it are
        // both found by item.
        View icon = grid.getChildAt(item).findViewById(item);
        long t = SystemClock.uptimeMillis();
        // A touch down and up at 1,1 is sent to the icon, which acts on the touch rather than on
        // performClick.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        return entry;
    }

    @Test
    public void hubSwitchesTheCommunicationModeToBluetooth() {
        // Starts in mode 2 so choosing the first radio button is a real switch to mode 1.
        AppConfig.commMode = 2;
        SystemSettingsEntry entry = hub(0);
        WindDialog choose = (WindDialog) ShadowDialog.getLatestDialog();
        choose.radioView.radio1.setChecked(true);
        choose.radioView.rightButton.performClick();
        assertEquals(1, AppConfig.commMode);
        // The mode is saved under communication_mode in the windSystems preferences, as well as in
        // AppConfig.commMode.
        assertEquals(1, entry.getSharedPreferences("windSystems", 0).getInt("communication_mode", 0));
        // Switching to mode 1 starts BluetoothServer.
        assertEquals(BluetoothServer.class.getName(), Shadows.shadowOf(entry).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void hubSwitchesBackToWifiAndStopsTheStation() {
        AppConfig.commMode = 1;
        SystemSettingsEntry entry = hub(0);
        WindDialog choose = (WindDialog) ShadowDialog.getLatestDialog();
        // Clicking the second radio button clears the first, so only one mode is chosen.
        choose.radioView.radio2.performClick();
        assertFalse(choose.radioView.radio1.isChecked());
        choose.radioView.rightButton.performClick();
        assertEquals(2, entry.getSharedPreferences("windSystems", 0).getInt("communication_mode", 0));
        // The first broadcast sent is the stop command: action CMD with extra "1" set to 3.
        Intent stop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("ylht.emenu.com.bluetooth.action.CMD", stop.getAction());
        assertEquals(3, stop.getIntExtra("1", 0));
    }

    @Test
    public void hubOpensTheParameters() {
        SystemSettingsEntry entry = hub(1);
        assertEquals(MySystemConfigure.class.getName(), Shadows.shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hubLogsOutAndOffersTheLogin() {
        // A logged-in session in mode 2. Hub item 3 offers logout, then login.
        AppConfig.sessionToken = "1001";
        AppConfig.commMode = 2;
        hub(3);
        WindDialog choose = (WindDialog) ShadowDialog.getLatestDialog();
        choose.simpleView.leftButton.performClick();
        // The left button logs out by clearing AppConfig.sessionToken.
        assertEquals("", AppConfig.sessionToken);
        choose.simpleView.rightButton.performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        // The right button opens the login dialog with a user name field.
        assertTrue(login.findViewById(R.id.username_edit) instanceof EditText);
    }

    /** Logs in from the hub's login dialog and returns the text of the dialog that answers. */
    private static String hubLogin(String user, String password) {
        Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Starts logged out in mode 2, so hub item 3 leads straight to the login dialog.
        AppConfig.sessionToken = "";
        AppConfig.commMode = 2;
        hub(3);
        ((WindDialog) ShadowDialog.getLatestDialog()).simpleView.rightButton.performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.username_edit)).setText(user);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The login is answered on another thread. The answer shows as a new dialog replacing the
        // login dialog.
        TestDevice.waitFor(() -> ShadowDialog.getLatestDialog() != login);
        // Returns the text of the answering dialog for the caller to compare.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wind_dialog_simple_layout1_text)).getText().toString();
    }

    @Test
    public void hubLoginWithTheRightPasswordStartsTheSession() {
        // The expected text is looked up by key, so the check follows the current language.
        assertTrue(hubLogin("1001", "1234").startsWith(app.ui.util.DialogXmlHelper.findValueByKey("Comm_login_ok")));
        assertEquals("1001", AppConfig.sessionToken);
    }

    @Test
    public void hubLoginWithAWrongPasswordIsRefused() {
        assertTrue(hubLogin("1001", "9999").startsWith(app.ui.util.DialogXmlHelper.findValueByKey("Comm_login_fail")));
        assertEquals("", AppConfig.sessionToken);
    }

    @Test
    public void hubSwitchesTheLanguage() {
        // Hub item 4 switches the language to English at once, saves it, and reloads the strings
        // looked up by key.
        hub(4);
        assertEquals("en", AppConfig.language);
        assertEquals("en", parameter("sLanguage"));
        assertEquals("Order", app.ui.util.DialogXmlHelper.findValueByKey("StrSysOrder"));
    }

    @Test
    public void screenToggleKeepsTheScreenOnAndRemembersIt() throws Exception {
        MainUI main = Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Starts with the screen-on setting off, so one click turns it on.
        AppConfig.keepScreenOn = false;
        main.findViewById(R.id.btnScreenOn).performClick();
        // The setting is kept in rmssys.txt in the download folder, which the next welcome screen
        // reads.
        assertTrue(Files.readString(new File(TestDevice.FOLDER, "rmssys.txt").toPath()).contains("screen_on=1"));
        MainUI again = Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // A new welcome screen built afterwards reads the file and sets FLAG_KEEP_SCREEN_ON on its
        // window.
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void clearDishesDeletesTheLocalLinesAfterConfirmation() {
        MainUI main = Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        SQLiteDatabase db = new OrderDatabaseHelper(main, "ylhtzn.db", null, 23).getWritableDatabase();
        ContentValues line = new ContentValues();
        line.put("sTableID", "A01");
        line.put("sDishID", "1001");
        // One order line, so the clear has something to delete.
        db.insert("I_Order", null, line);
        db.close();
        main.findViewById(R.id.welcome_clearSelectedDishes).performClick();
        ((WindDialog) ShadowDialog.getLatestDialog()).simpleView.rightButton.performClick();
        db = new OrderDatabaseHelper(main, "ylhtzn.db", null, 23).getWritableDatabase();
        Cursor c = db.rawQuery("select count(*) from I_Order", null);
        c.moveToFirst();
        // The order table is empty after confirming.
        assertEquals(0, c.getInt(0));
        c.close();
        db.close();
        // The clear is confirmed in a new dialog that replaces the question.
        assertEquals("本机点菜已清除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wind_dialog_simple_layout1_text)).getText().toString());
    }
}
