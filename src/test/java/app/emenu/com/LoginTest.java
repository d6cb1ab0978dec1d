/*
 * Runs the waiter login against a BackOfficeServer that each test starts from the bundled menu
 * database, then checks AppConfig.sessionToken and the last message shown. setUp empties the token
 * before every test, so a token left by an earlier login cannot make a refused login look
 * accepted. tearDown stops the server so that the next test can start its own.
 */
package app.emenu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backoffice.BackOfficeServer;

/** The waiter logs in from the dialog that the welcome screen shows, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackOfficeServer server;

    @Before
    public void setUp() throws Exception {
        server = TestDevice.startServer(new File("src/main/assets/AirWorkRMS_Mobile.db"));
        TestDevice.prepare(RuntimeEnvironment.getApplication(), TestDevice.serverPort);
        AppConfig.sessionToken = "";
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Reads the message right after TestDevice.logIn returns, so each test checks the text that
     * its own attempt produced.
     */
    private String logIn(String user, String password) throws Exception {
        TestDevice.logIn(user, password);
        return TestDevice.lastMessage();
    }

    @Test
    public void rightPasswordLogsTheWaiterIn() throws Exception {
        String message = logIn("1001", "1234");
        assertEquals("1001", AppConfig.sessionToken);
        assertTrue(message, message.startsWith("登录成功"));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheDialogComesBack() throws Exception {
        String message = logIn("1001", "9999");
        assertEquals("", AppConfig.sessionToken);
        assertTrue(message, message.startsWith("登录失败"));
        // Three dialogs in all, counting the login dialog shown again after the refusal.
        assertEquals(3, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void emptyWaiterCodeSendsNothingAndAsksAgain() throws Exception {
        Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.password_edit)).setText("1234");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new dialog is a different object, so comparing references against the first dialog
        // tells whether the app has reacted yet.
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != login);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Finding username_edit in the new dialog shows that it is the login dialog again and not
        // some other alert.
        assertTrue(again != login && again.findViewById(R.id.username_edit) != null);
        assertEquals("", AppConfig.sessionToken);
    }
}
