package app.emenu.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import java.io.File;

import org.robolectric.shadows.ShadowEnvironment;

import backoffice.BackOfficeServer;

/**
 * What a device has before the app starts: external storage with an empty app folder, an
 * ANDROID_ID, and the parameter row,
 * with the server setting pointed at this machine.
 */
final class TestDevice {
    static final File FOLDER = new File("/sdcard/ylht");

    private TestDevice() {
    }

    static void prepare(Context context, int serverPort) {
        // listFiles returns null when the folder does not exist yet. Only the files directly
        // inside are deleted; a folder that still has content is left, because File.delete fails
        // on it.
        File[] old = FOLDER.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        FOLDER.mkdirs();
        ShadowEnvironment.addExternalDir("sdcard");
        // A phone has an ANDROID_ID; the app reads it to make its serial number.
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Opens the database through the app's own OrderDatabaseHelper, with the same name and
        // version, so the tables exist as the app creates them.
        SQLiteDatabase db = new OrderDatabaseHelper(context, "ylhtzn.db", null, 23).getWritableDatabase();
        // All rows are deleted first so that exactly one parameter row is left after the insert.
        db.delete("I_lParameter", null, null);
        ContentValues values = new ContentValues();
        values.put("sPDAID", "001");
        values.put("sPassword", "20110101");
        values.put("sServerIP", "127.0.0.1");
        // The port is stored as text, like every other value in this row.
        values.put("iServerPort", String.valueOf(serverPort));
        values.put("iSN", "1");
        for (String column : new String[] {"sPara3", "sPara4", "sPara5", "sPara6", "sPara7", "sPara8"}) {
            values.put(column, " ");
        }
        values.put("sDishTypeMode", "0");
        values.put("sWaiterMode", "1");
        values.put("sLanguage", "cn");
        db.insert("I_lParameter", "_id", values);
        db.close();
        // a new process: no table list open yet, no sold-out or unavailable lists received
        MyTable.running = false;
        AppConfig.requireCodes = null;
        AppConfig.dishCodes = null;
        // LAX switches off StrictMode's VM checks for the whole test process.
        android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX);
        // the device's receipt-printer app, which MainUI binds to
        org.robolectric.Shadows.shadowOf((android.app.Application) context).setComponentNameAndServiceForBindService(
                new android.content.ComponentName("recieptservice.com.recieptservice", "recieptservice.com.recieptservice.service.PrinterService"),
                new recieptservice.com.recieptservice.service.PrinterService.Printer());
        // Cleared so that each test sees only the lines it printed itself.
        recieptservice.com.recieptservice.service.PrinterService.LINES.clear();
        AppConfig.printerBound = false;
        // a phone always has a task in front: the app's start screen
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(context, MainUI.class);
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        AppConfig.printer = null;
    }

    /** Starts the back-office stand-in on a free port pair of this machine, serving menuDb. */
    static BackOfficeServer startServer(File menuDb) throws Exception {
        for (int attempt = 0; ; attempt++) {
            // Gives an even port between 20000 and 59998; for example, a draw of 7 gives 20014.
            // Because every pick is even, the pairs port and port+1 of two picks never overlap.
            int port = 20000 + new java.util.Random().nextInt(20000) * 2;
            try {
                BackOfficeServer server = new BackOfficeServer(port, menuDb, new File("stubs/server/files"));
                server.start();
                serverPort = port;
                return server;
            } catch (java.net.BindException e) {
                // The 22nd BindException, on attempt 21, is rethrown. Any other exception goes up
                // at once.
                if (attempt > 20) {
                    throw e;
                }
            }
        }
    }

    /**
     * Set only by startServer, so it is valid only after startServer has returned.
     */
    static int serverPort;

    /** Starts the app as the launcher does and logs the waiter in from the dialog it shows. */
    static MainUI logIn(String user, String password) {
        // Unlike StartApp, the intent carries no launcher category.
        MainUI main = org.robolectric.Robolectric.buildActivity(MainUI.class, new android.content.Intent(android.content.Intent.ACTION_MAIN)).setup().get();
        android.app.AlertDialog login = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) login.findViewById(R.id.username_edit)).setText(user);
        ((android.widget.EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Nothing here checks that the login worked; it only waits up to ten seconds for the
        // dialog that follows the login.
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != login);
        return main;
    }

    /** The order screen of a table, reached as a waiter does: Start order, then a tap on the table. */
    static NewDishFunOpreate orderScreen(MainUI main, int position) {
        main.findViewById(R.id.welcome_StartOrder).performClick();
        android.content.Intent toTables = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        MyTable table = org.robolectric.Robolectric.buildActivity(MyTable.class, toTables).setup().get();
        ((android.widget.GridView) table.findViewById(R.id.gvtabletype)).performItemClick(null, position, position);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(table).getNextStartedActivity();
        NewDishFunOpreate order = org.robolectric.Robolectric.buildActivity(NewDishFunOpreate.class, next).setup().get();
        // Runs 50 ms of posted main-thread work, so the screen's startup tasks have run before the
        // caller uses it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return order;
    }

    /** The order lines that match, copied out of the database. */
    static android.database.Cursor orderLines(String where) {
        android.database.sqlite.SQLiteDatabase db = new OrderDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication(), "ylhtzn.db", null, 23).getReadableDatabase();
        android.database.Cursor c = db.rawQuery("select * from I_Order where " + where, null);
        android.database.MatrixCursor copy = new android.database.MatrixCursor(c.getColumnNames());
        while (c.moveToNext()) {
            Object[] row = new Object[c.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = c.getString(i);
            }
            copy.addRow(row);
        }
        c.close();
        db.close();
        return copy;
    }

    /** The message of the newest alert dialog. */
    static String lastMessage() {
        CharSequence m = org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        // A dialog without a message gives "" instead of null, so callers can use contains on it.
        return m == null ? "" : m.toString();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        // 200 rounds of 50 ms of looper time plus a 50 ms sleep come to about ten seconds of real
        // time.
        waitFor(condition, 200);
    }

    /** Runs the main looper for a second, time for an answer that should not come. */
    static void settle() {
        // The condition never holds, so all 20 rounds run, about one second in all.
        waitFor(() -> false, 20);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition, int rounds) {
        // The condition is checked before each round, so a wait that already holds costs nothing.
        // A timeout does not fail here; the callers' asserts catch it.
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                // The real sleep gives other threads, such as the server's, time to work while the
                // main looper stands still.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever the final round posted, so callers see its effects.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
