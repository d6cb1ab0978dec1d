/*
 * Tests the table operations against a BackOfficeServer that is started fresh for each test, with
 * the device prepared and waiter 1001 logged in by setUp. The helpers drive the screens as a
 * waiter would. chooseTables presses Start order and builds MyTable from the intent that was
 * started. orderScreen taps a table and builds NewDishFunOpreate. menu answers a menu item's
 * number dialog. Each step that talks to the server waits with TestDevice.waitFor, either for a
 * new dialog or for AppConfig.pendingOrders to fill. Results are read from dialog messages and
 * from the table grid's ItemStatus values, where "1" means open and "0" means free.
 */
package app.emenu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backoffice.BackOfficeServer;

/** Choosing a table and the table operations, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {
    /**
     * Replaced in every test and stopped in tearDown, so the next test's server can bind its own
     * port.
     */
    private BackOfficeServer server;
    private MainUI main;

    @Before
    public void setUp() throws Exception {
        // startServer picks a random port and records it in TestDevice.serverPort, which prepare
        // then hands to the app.
        server = TestDevice.startServer(new File("src/main/assets/AirWorkRMS_Mobile.db"));
        TestDevice.prepare(RuntimeEnvironment.getApplication(), TestDevice.serverPort);
        // changedPasswordIsTheOneThatLogsIn depends on this waiter and password.
        main = TestDevice.logIn("1001", "1234");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private MyTable chooseTables() throws Exception {
        main.findViewById(R.id.welcome_StartOrder).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MyTable.class.getName(), next.getComponent().getClassName());
        return tableList(next);
    }

    /** The table list as it shows once the server has reported the tables' status. */
    private static MyTable tableList(Intent intent) throws Exception {
        // The list is cleared first so that the wait below ends only once this table list has been
        // filled. Entries left from an earlier list would otherwise end the wait at once, before
        // the statuses are current.
        AppConfig.pendingOrders.clear();
        MyTable table = Robolectric.buildActivity(MyTable.class, intent).setup().get();
        TestDevice.waitFor(() -> AppConfig.pendingOrders.size() > 0);
        return table;
    }

    private static String status(MyTable table, int position) {
        // Reads the ItemStatus entry of the Map that the grid's adapter holds at that position.
        return (String) ((Map) ((GridView) table.findViewById(R.id.gvtabletype)).getAdapter().getItem(position)).get("ItemStatus");
    }

    private NewDishFunOpreate orderScreen(int position) throws Exception {
        MyTable table = chooseTables();
        ((GridView) table.findViewById(R.id.gvtabletype)).performItemClick(null, position, position);
        Intent next = Shadows.shadowOf(table).getNextStartedActivity();
        assertEquals(NewDishFunOpreate.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewDishFunOpreate.class, next).setup().get();
    }

    /** Runs a menu item whose dialog asks for a number, answers it and returns the server's answer. */
    private static String menu(NewDishFunOpreate order, int item, String input) throws Exception {
        // RoboMenuItem carries only the id, which is all onOptionsItemSelected needs to choose the
        // action.
        order.onOptionsItemSelected(new RoboMenuItem(item));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The answer goes into the screen's own tableEditText field, not a field looked up in the
        // dialog.
        order.tableEditText.setText(input);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        // If the asking dialog is still the newest after the wait, no answer came, and "" is
        // returned. guestCountOfZeroSendsNothing relies on this.
        return ShadowAlertDialog.getLatestAlertDialog() == ask ? "" : TestDevice.lastMessage();
    }

    @Test
    public void tappingATableOpensTheOrderScreenForIt() throws Exception {
        // Position 3 of the grid is table B01 in this menu database, and tapping it sets
        // AppConfig.tableId.
        NewDishFunOpreate order = orderScreen(3);
        assertEquals("B01", AppConfig.tableId);
        assertEquals(3, order.getActionBar().getTabCount());
    }

    @Test
    public void areaButtonShowsOnlyThatAreasTables() throws Exception {
        MyTable table = chooseTables();
        ((LinearLayout) table.findViewById(R.id.storeList_LL)).getChildAt(1).performClick();
        assertEquals(2, ((GridView) table.findViewById(R.id.gvtabletype)).getAdapter().getCount());
    }

    @Test
    public void areaListOpensTheTableListForTheArea() throws Exception {
        // Built with no intent. Tapping row 1 is expected to set sessionKey to that area's code,
        // "02".
        MyTableType areas = Robolectric.buildActivity(MyTableType.class).setup().get();
        ((ListView) areas.findViewById(R.id.lvtablelist)).performItemClick(null, 1, 1);
        assertEquals("02", AppConfig.sessionKey);
        assertEquals(MyTable.class.getName(), Shadows.shadowOf(areas).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingATableMarksItBusy() throws Exception {
        NewDishFunOpreate order = orderScreen(0);
        assertTrue(menu(order, R.id.open, "4").startsWith("table A01 opened, guests 4"));
        // A null intent rebuilds the table list as a fresh start would. After that, A01 at
        // position 0 reads "1" (open) and A02 at position 1 stays "0".
        MyTable table = tableList(null);
        assertEquals("1", status(table, 0));
        assertEquals("0", status(table, 1));
    }

    @Test
    public void openingAnOpenTableIsRefused() throws Exception {
        NewDishFunOpreate order = orderScreen(0);
        menu(order, R.id.open, "4");
        // The second open of A01 gets a refusal from the server instead of a new guest count.
        assertTrue(menu(order, R.id.open, "2").startsWith("table A01 is already open"));
    }

    @Test
    public void guestCountOfZeroSendsNothing() throws Exception {
        NewDishFunOpreate order = orderScreen(0);
        // For 0 guests no new dialog appears, so menu returns "". The table list then still shows
        // A01 as free.
        assertEquals("", menu(order, R.id.open, "0"));
        assertEquals("0", status(tableList(null), 0));
    }

    @Test
    public void modifyingGuestsChangesTheOpenTable() throws Exception {
        // Position 1 is A02. It is opened first, because modifying guests applies to an open
        // table.
        NewDishFunOpreate order = orderScreen(1);
        menu(order, R.id.open, "2");
        assertTrue(menu(order, R.id.modifytable, "6").startsWith("table A02 now has 6 guests"));
    }

    @Test
    public void cancellingAnEmptyTableFreesIt() throws Exception {
        NewDishFunOpreate order = orderScreen(0);
        menu(order, R.id.open, "2");
        order.onOptionsItemSelected(new RoboMenuItem(R.id.canceltable));
        // The cancel action asks with a WindDialog, not an AlertDialog. Its right button confirms.
        WindDialog confirm = (WindDialog) ShadowDialog.getLatestDialog();
        confirm.simpleView.rightButton.performClick();
        // The wait is on the message text because the newest dialog may appear before the server's
        // answer is in it.
        TestDevice.waitFor(() -> TestDevice.lastMessage().contains("cancelled"));
        assertEquals("table A01 cancelled\n", TestDevice.lastMessage());
        assertEquals("0", status(tableList(null), 0));
    }

    @Test
    public void callAllAnswersForTheTable() throws Exception {
        NewDishFunOpreate order = orderScreen(0);
        menu(order, R.id.open, "2");
        order.onOptionsItemSelected(new RoboMenuItem(R.id.callall));
        TestDevice.waitFor(() -> TestDevice.lastMessage().contains("called"));
        // Nothing was ordered, so the count of held dishes called is 0.
        assertEquals("0 held dishes called for table A01\n", TestDevice.lastMessage());
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        NewDishFunOpreate order = orderScreen(0);
        order.onOptionsItemSelected(new RoboMenuItem(R.id.modfiypwd));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.username_edit)).setText("4321");
        ((EditText) ask.findViewById(R.id.password_edit)).setText("4321");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        assertEquals("password changed for 1001\n", TestDevice.lastMessage());
        // Logging in again with the new password must succeed, and a successful login leaves
        // sessionToken equal to the waiter code.
        TestDevice.logIn("1001", "4321");
        assertEquals("1001", AppConfig.sessionToken);
    }

    private String turnOrCombine(boolean combine) throws Exception {
        // Picks spinner entries 0 and 1 as the old and new tables, which the expected messages
        // show to be A01 and A02. The newest dialog is recorded before pressing OK, so the wait
        // ends only on the answer's dialog.
        MyTurnCombineTable screen = Robolectric.buildActivity(MyTurnCombineTable.class).setup().get();
        ((Spinner) screen.findViewById(R.id.spoldtable)).setSelection(0);
        ((Spinner) screen.findViewById(R.id.spnewtable)).setSelection(1);
        screen.findViewById(combine ? R.id.rbcombinetable : R.id.rbturntable).performClick();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.btntctok).performClick();
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return TestDevice.lastMessage();
    }

    @Test
    public void turningMovesTheBillToTheFreeTable() throws Exception {
        menu(orderScreen(0), R.id.open, "3");
        // The move frees A01 and occupies A02, so the two statuses swap.
        assertEquals("table A01 moved to A02\n", turnOrCombine(false));
        MyTable table = tableList(null);
        assertEquals("0", status(table, 0));
        assertEquals("1", status(table, 1));
    }

    @Test
    public void combiningMergesIntoTheOtherOpenTable() throws Exception {
        NewDishFunOpreate order = orderScreen(0);
        menu(order, R.id.open, "3");
        // Setting tableId directly makes the same order screen open A02 as well, so both tables
        // are open before combining. The message shows A01 merging into A02 and being freed.
        AppConfig.tableId = "A02";
        menu(order, R.id.open, "2");
        assertEquals("table A01 combined into A02\n", turnOrCombine(true));
        assertEquals("0", status(tableList(null), 0));
    }

    /** The phone's call log, as a device has it. */
    public static class CallLogProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE});
            c.addRow(new Object[] {"13900000002", 1700000000000L, 1});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void callerOfARingingPhoneHeadsTheCallerList() throws Exception {
        // Registering under CallLog.AUTHORITY makes the app's call log queries reach
        // CallLogProvider.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        main.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800000001"));
        // The app's receiver for the ringing broadcast is expected to store the incoming number in
        // lastCardNo. The test waits for that before going on.
        TestDevice.waitFor(() -> AppConfig.lastCardNo.length() > 0);
        NewDishFunOpreate order = orderScreen(4);
        // On this table the open action starts NewDishesLook instead of asking in a dialog.
        order.onOptionsItemSelected(new RoboMenuItem(R.id.open));
        NewDishesLook look = Robolectric.buildActivity(NewDishesLook.class, Shadows.shadowOf(order).getNextStartedActivity()).setup().get();
        ListView calls = (ListView) look.findViewById(R.id.lv);
        // Two rows are expected: the ringing number first, then the one call from CallLogProvider.
        assertEquals(2, calls.getAdapter().getCount());
        CallRecord first = (CallRecord) calls.getAdapter().getItem(0);
        assertEquals("13800000001", first.number);
        assertEquals("张先生", first.name);
        assertEquals("中山路1号", first.label);
    }

    @Test
    public void backButtonClosesTheOrderScreen() throws Exception {
        NewDishFunOpreate order = orderScreen(0);
        // The back button sits in the action bar's custom view, and it finishes the activity.
        order.getActionBar().getCustomView().findViewById(R.id.back).performClick();
        assertTrue(order.isFinishing());
    }
}
