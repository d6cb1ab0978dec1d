/*
 * Robolectric tests for the Bluetooth mode. A BackOfficeServer and a BaseStation paired as the
 * phone's only bonded device sit behind a BluetoothServer service created by Robolectric.
 * connect() makes the service dial the station and hands its socket to the station. From there the
 * tests check the heartbeat, reconnecting after the link is turned off or lost, password and
 * ID-card login, the device list and settings screens, the frame layout, the battery level, the
 * wireless channel and the waiting dialog.
 */
package app.emenu.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.util.DialogXmlHelper;
import backoffice.BackOfficeServer;
import station.BaseStation;

/** The Bluetooth mode against the stand-in base station, paired as the phone's one device. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    private BackOfficeServer server;
    private BaseStation station;
    private BluetoothServer link;
    /**
     * The controller is kept so tearDown can destroy the service it created.
     */
    private org.robolectric.android.controller.ServiceController<BluetoothServer> linkService;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestDevice.startServer(new File("src/main/assets/AirWorkRMS_Mobile.db"));
        TestDevice.prepare(app, TestDevice.serverPort);
        // MainUI is set up first; the tests then run in its application state.
        Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup();
        station = new BaseStation(server);
        station.pair();
        // Cleared so each login test starts logged out.
        AppConfig.sessionToken = "";
        // Only created here: the service dials nothing until a command reaches it.
        linkService = Robolectric.buildService(BluetoothServer.class).create();
        link = linkService.get();
    }

    @After
    public void tearDown() throws Exception {
        // no attempt of this test's link service may reach the next test's socket
        TestDevice.waitFor(() -> !link.connection.connecting);
        linkService.destroy();
        station.detach();
        server.stop();
    }

    /** Asks the link service for its status, which connects it to the one bonded device. */
    private void connect() {
        DialogXmlHelper.sendCommand(app, 5, "", "");
        // attach needs the live socket, so all three conditions must hold before the station takes
        // it.
        TestDevice.waitFor(() -> link.connection.isConnected() && link.connection.outputStream != null && !link.connection.connecting);
        station.attach(link.connection.socket);
    }

    @Test
    public void linkServiceConnectsToTheBondedStationAndSendsTheHeartbeat() {
        connect();
        // HeartbeatTask adds a 0x58 to the station's commands, as swipeCard's count shows, so this
        // checks the heartbeat reached the station.
        TestDevice.waitFor(() -> station.commands().contains(0x58));
        assertEquals(BaseStation.ADDRESS, link.connection.deviceAddress);
        assertTrue(station.commands().contains(0x58));
    }

    /** Whether the link service sets about connecting, within ten seconds (Robolectric gives one socket a test, so it can't succeed). */
    private boolean connectsAgain() {
        boolean[] tried = {false};
        // The flag is kept in an array so the lambda can set it, and |= keeps it true even if
        // connecting has ended by the next check.
        TestDevice.waitFor(() -> tried[0] |= link.connection.connecting);
        return tried[0];
    }

    @Test
    public void aSendAfterTheLinkWasTurnedOffConnectsAgain() {
        connect();
        // Command 4 turns the link off; the wait makes sure it is down before the send below.
        DialogXmlHelper.sendCommand(app, 4, "", "");
        TestDevice.waitFor(() -> !link.connection.isConnected());
        DialogXmlHelper.sendCommandWithBytes(app, 1, PacketBuilder.buildPacket((byte) 0x58, "OK"), "");
        assertTrue(connectsAgain());
    }

    @Test
    public void aHeartbeatOnALostLinkConnectsAgain() throws Exception {
        connect();
        // Closing the output stream leaves the link unusable, so the heartbeat run directly finds
        // it lost.
        link.connection.outputStream.close();
        new HeartbeatTask(link).run();
        assertTrue(connectsAgain());
    }

    private UserLogin logIn(String user, String password) {
        connect();
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.userLogin_EditView_userName)).setText(user);
        ((EditText) login.findViewById(R.id.userLogin_EditView_password)).setText(password);
        login.findViewById(R.id.userLogin_Button_OK).performClick();
        // A toast is the sign that the login reply has come in, whether it is accepted or refused.
        TestDevice.waitFor(() -> ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void bluetoothLoginLogsTheWaiterIn() {
        UserLogin login = logIn("1001", "1234");
        // On success the session token becomes the waiter's number and the login screen finishes.
        assertEquals("1001", AppConfig.sessionToken);
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedBluetoothLoginSaysSo() {
        UserLogin login = logIn("1001", "0000");
        // A refused login leaves the token empty and keeps the login screen open.
        assertEquals("", AppConfig.sessionToken);
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.wtoast_textView_title)).getText().toString().startsWith("登录失败"));
        assertTrue(!login.isFinishing());
    }

    private String swipeCard(int number, boolean goodCheck) throws Exception {
        connect();
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        login.findViewById(R.id.userLogin_Button_IDCard).performClick();
        // The card screen is started for a result; the test builds it from the intent and later
        // hands its result back through receiveResult.
        Intent toCard = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        id_card_login card = Robolectric.buildActivity(id_card_login.class, toCard).setup().get();
        TestDevice.waitFor(() -> card.statusText.getText().toString().equals("请刷卡"));
        // a heartbeat while the card screen waits is no card
        new HeartbeatTask(link).run();
        // Two 0x58 commands mean this heartbeat has been sent as well as the one from connecting,
        // so the swipe cannot be taken for it.
        TestDevice.waitFor(() -> java.util.Collections.frequency(station.commands(), 0x58) == 2);
        TestDevice.settle();
        station.swipe(number, goodCheck);
        TestDevice.waitFor(card::isFinishing);
        Intent result = Shadows.shadowOf(card).getResultIntent();
        Shadows.shadowOf(login).receiveResult(toCard, android.app.Activity.RESULT_OK, result);
        TestDevice.waitFor(() -> !AppConfig.sessionToken.isEmpty() || ShadowToast.getLatestToast() != null);
        // The card number comes back in extra "1" as ten zero-padded digits, such as 258 giving
        // 0000000258, or empty for a bad frame.
        return result.getStringExtra("1");
    }

    @Test
    public void idCardLoginReadsTheCardAndLogsItsWaiterIn() throws Exception {
        assertEquals("0000000258", swipeCard(258, true));
        assertEquals("1001", AppConfig.sessionToken);
    }

    @Test
    public void cardFrameWithABadCheckByteGivesNoNumber() throws Exception {
        assertEquals("", swipeCard(258, false));
        assertEquals("", AppConfig.sessionToken);
    }

    @Test
    public void aCardNumberPastTheSignedRangeReadsWhole() throws Exception {
        // As an int 0x80000102 is negative; read as unsigned it is 2^31 + 258 = 2147483906.
        assertEquals("2147483906", swipeCard(0x80000102, true));
    }

    @Test
    public void deviceListShowsTheBondedStationAndConnectsToTheTappedOne() {
        BtDevicesList list = Robolectric.buildActivity(BtDevicesList.class).setup().get();
        ListView paired = (ListView) list.findViewById(R.id.lv_paired_devices);
        String row = (String) paired.getAdapter().getItem(0);
        // Each row is the device name, two spaces, a bar, two spaces and the address.
        assertEquals("STATION-1  |  " + BaseStation.ADDRESS, row);
        list.findViewById(R.id.button_scan_new_bluetooth).performClick();
        // The scan button starts discovery on the list's adapter.
        assertTrue(list.adapter.isDiscovering());
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        TestDevice.waitFor(() -> link.connection.isConnected());
        assertEquals(BaseStation.ADDRESS, link.connection.deviceAddress);
    }

    @Test
    public void theDeviceListOpensAgainAfterBack() {
        org.robolectric.android.controller.ActivityController<BtDevicesList> first = Robolectric.buildActivity(BtDevicesList.class).setup();
        first.get().onBackPressed();
        first.pause().stop().destroy();
        // A second list built after back must not inherit a finishing state from the first.
        assertTrue(!Robolectric.buildActivity(BtDevicesList.class).setup().get().isFinishing());
    }

    @Test
    public void aPhoneWithoutBluetoothGetsTheDeviceListsNotice() {
        // With Bluetooth unsupported the list shows a notice in a simple WindDialog at once.
        org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        org.robolectric.android.controller.ActivityController<BtDevicesList> list = Robolectric.buildActivity(BtDevicesList.class).setup();
        WindDialog notice = (WindDialog) ShadowDialog.getLatestDialog();
        assertEquals("本机没有蓝牙或蓝牙驱动有错误！", ((TextView) notice.findViewById(R.id.wind_dialog_simple_layout1_text)).getText().toString());
        // The notice's right button closes it, and the list activity finishes as well.
        notice.simpleView.rightButton.performClick();
        list.pause().stop().destroy();
        assertTrue(list.get().isFinishing());
    }

    @Test
    public void settingsShowTheStationAndRenameIt() {
        connect();
        Bluetooth_SysSettings settings = Robolectric.buildActivity(Bluetooth_SysSettings.class).setup().get();
        TestDevice.waitFor(() -> settings.addressView.getText().toString().equals(BaseStation.ADDRESS));
        assertEquals(BaseStation.ADDRESS, settings.addressView.getText().toString());
        assertEquals("STATION-1", settings.nameView.getText().toString());
        settings.findViewById(R.id.btsettings_button_changeBTName).performClick();
        WindDialog ask = (WindDialog) ShadowDialog.getLatestDialog();
        // The new name goes through an input dialog and then a confirmation, and both right
        // buttons must be pressed.
        ask.inputView.inputView.setText("TABLE2");
        ask.inputView.rightButton.performClick();
        ((WindDialog) ShadowDialog.getLatestDialog()).simpleView.rightButton.performClick();
        // Waiting for a new dialog as well as the name ensures the success message is read from
        // the newest dialog.
        TestDevice.waitFor(() -> station.name().equals("TABLE2") && ShadowDialog.getLatestDialog() != ask);
        assertEquals("TABLE2", station.name());
        TestDevice.waitFor(() -> "改名成功,连接将重启".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wind_dialog_simple_layout1_text)).getText().toString()));
        assertEquals("改名成功,连接将重启", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wind_dialog_simple_layout1_text)).getText().toString());
    }

    @Test
    public void framesCarryLengthCommandDataAndTheirXorCheck() {
        byte[] frame = PacketBuilder.buildPacket((byte) 0x58, "OK");
        assertEquals(28, frame.length);
        assertEquals((byte) 0xFC, frame[0]);
        // Bytes 1 and 2 hold the length little-endian, 25 for this 28-byte frame.
        assertEquals(25, frame[1] | frame[2] << 8);
        assertEquals(0x58, frame[3]);
        // The given text starts at byte 14 and runs to byte 25 in ASCII, followed by CRLF.
        assertArrayEquals("OK32301040\r\n".getBytes(StandardCharsets.US_ASCII), Arrays.copyOfRange(frame, 14, 26));
        byte check = 0;
        for (int i = 0; i < 26; i++) {
            check ^= frame[i];
        }
        // Byte 26 is the XOR of bytes 0 to 25, and byte 27 ends the frame.
        assertEquals(check, frame[26]);
        assertEquals((byte) 0xFD, frame[27]);
    }

    @Test
    public void batteryImageShowsTheLevelTheLinkServiceReports() throws Exception {
        // The level is set on the service before MainUI is built, and the battery view must pick
        // it up.
        link.state = 80;
        MainUI main = Robolectric.buildActivity(MainUI.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // progress is a private field of ImageProgress, so it is read by reflection.
        java.lang.reflect.Field progress = ImageProgress.class.getDeclaredField("progress");
        progress.setAccessible(true);
        TestDevice.waitFor(() -> {
            try {
                return progress.getInt(main.batteryView) == 80;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(80, progress.getInt(main.batteryView));
    }

    @Test
    public void wirelessChannelIsSavedAndUsedInTheFrames() {
        Bluetooth_SysSettings settings = Robolectric.buildActivity(Bluetooth_SysSettings.class).setup().get();
        settings.findViewById(R.id.btsettings_button_changeWirelessChannel).performClick();
        WindDialog ask = (WindDialog) ShadowDialog.getLatestDialog();
        ask.inputView.inputView.setText("3");
        ask.inputView.rightButton.performClick();
        ((WindDialog) ShadowDialog.getLatestDialog()).simpleView.rightButton.performClick();
        assertEquals(3, app.getSharedPreferences("windSystems", 0).getInt("wirelessChannel", 0));
        assertEquals("3", settings.channelView.getText().toString());
        // The saved channel, 3, shows up in byte 6 of every new frame.
        assertEquals(3, PacketBuilder.buildPacket((byte) 0x58, "OK")[6]);

        // no number: the range is told and the saved channel stays
        settings.findViewById(R.id.btsettings_button_changeWirelessChannel).performClick();
        ask = (WindDialog) ShadowDialog.getLatestDialog();
        // An empty entry is rejected with the channel-range message, and the saved channel stays
        // 3.
        ask.inputView.inputView.setText("");
        ask.inputView.rightButton.performClick();
        assertEquals(DialogXmlHelper.findValueByKey("SYS_channel_info"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wind_dialog_simple_layout1_text)).getText().toString());
        assertEquals(3, app.getSharedPreferences("windSystems", 0).getInt("wirelessChannel", 0));
    }

    @Test
    public void waitingDialogShowsTheLinkServicesText() throws Exception {
        // The threads alive beforehand are recorded, so only timer threads started by the dialog
        // are checked.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        org.robolectric.android.controller.ActivityController<WaitingDialog> controller = Robolectric.buildActivity(WaitingDialog.class,
                new Intent(app, WaitingDialog.class).putExtra("1", "..."));
        WaitingDialog waiting = controller.setup().get();
        link.broadcastWaitingText("正在连接基站…", false);
        TestDevice.waitFor(() -> true);
        assertEquals("正在连接基站…", ((TextView) waiting.findViewById(R.id.waiting_dialog_textView_Text)).getText().toString());
        link.broadcastWaitingText("", true);
        TestDevice.waitFor(() -> true);
        assertTrue(waiting.isFinishing());
        // once closed it leaves no timer thread behind
        controller.pause().stop().destroy();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Timer-")) {
                // Each new timer thread gets up to two seconds to end before it is checked.
                t.join(2000);
                assertTrue(t.getName(), !t.isAlive());
            }
        }
    }
}
