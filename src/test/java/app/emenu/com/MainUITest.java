/*
 * Launches the welcome activity MainUI after TestDevice.prepare has set it up with port 9. It then
 * checks the startup settings in AppConfig, text lookups through DialogXmlHelper, the licence mark
 * in the header, the files copied into TestDevice.FOLDER, the keep-screen-on window flag, and the
 * language cycle driven by the battery image. Every test builds its own activity through launch(),
 * so none depends on a screen that another test left behind.
 */
package app.emenu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.util.DialogXmlHelper;

@RunWith(RobolectricTestRunner.class)
public class MainUITest {

    @Before
    public void setUp() {
        TestDevice.prepare(RuntimeEnvironment.getApplication(), 9);
    }

    private MainUI launch() {
        // Starts the activity the way a launcher does, with ACTION_MAIN, CATEGORY_LAUNCHER and an
        // explicit class name.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("app.emenu.com", MainUI.class.getName());
        return Robolectric.buildActivity(MainUI.class, launcher).setup().get();
    }

    @Test
    public void welcomeScreenShowsChineseTextsAndCopiesAssets() {
        MainUI main = launch();
        // With no settings written by the test, startup is expected to fill in these values.
        assertEquals("127.0.0.1", AppConfig.serverIp);
        assertEquals("cn", AppConfig.language);
        assertEquals("点菜", DialogXmlHelper.findValueByKey("StrSysOrder"));
        // The parameter row has no licence date, so the header carries the unlicensed mark.
        TextView header = (TextView) main.findViewById(R.id.textView1);
        assertTrue(header.getText().toString().endsWith("(未授权)"));
        assertTrue(new File(TestDevice.FOLDER, "rmssys.txt").exists());
        assertTrue(new File(TestDevice.FOLDER, "nopic1.png").exists());
    }

    @Test
    public void aScreenOnLineWithNoNumberLeavesTheScreenFreeToSleep() throws Exception {
        // Overwrites the copied settings file with a screen_on line that has no value.
        java.nio.file.Files.writeString(new File(TestDevice.FOLDER, "rmssys.txt").toPath(), "screen_on=\n");
        // AppConfig fields are static, so the flag is cleared first; otherwise the assertion could
        // see a value set before this launch.
        AppConfig.keepScreenOn = false;
        MainUI main = launch();
        // ANDing with FLAG_KEEP_SCREEN_ON leaves 0 only when the window did not get the flag.
        assertEquals(0, main.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void batteryImageSwitchesLanguageToEnglishThenTraditional() {
        MainUI main = launch();
        // The first tap moves the language from cn to en, and the information dialog and the
        // lookups switch to English.
        main.findViewById(R.id.welcome_battery).performClick();
        assertEquals("en", AppConfig.language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Information", ((TextView) dialog.findViewById(R.id.wind_dialog_simple_layout1_title)).getText().toString());
        assertEquals("Order", DialogXmlHelper.findValueByKey("StrSysOrder"));

        // The second tap moves it from en to tra, so the cycle runs cn, en, tra.
        main.findViewById(R.id.welcome_battery).performClick();
        assertEquals("tra", AppConfig.language);
        assertEquals("點菜", DialogXmlHelper.findValueByKey("StrSysOrder"));
        // Checks that the start-order button's background was created from the traditional-text
        // drawable, so the images switch along with the strings.
        assertEquals(R.drawable.startordertra,
                org.robolectric.Shadows.shadowOf(main.findViewById(R.id.welcome_StartOrder).getBackground()).getCreatedFromResId());
    }
}
