/*
 * Runs the whole app once so a person can watch it, rather than checking anything. It starts
 * BackOfficeServer and then TestDevice.prepare, which writes that server's port into the app's
 * parameter row. It builds MainUI from a launcher intent and can fill in the login dialog. Finally
 * it lays the window out at 480 by 800, prints its texts and saves a PNG of it. The server must be
 * up and the device prepared before MainUI is built, because MainUI shows the login dialog during
 * setup.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import backoffice.BackOfficeServer;

/**
 * Starts the back-office stand-in on 127.0.0.1 (port 2000, or -DserverPort=N), then the app as a
 * phone's launcher does, pointed at it; with -Dwaiter=CODE -Dpassword=PW the waiter logs in from
 * the login dialog. It prints the texts the welcome screen and its dialogs show and
 * writes a picture of it to target/welcome.png. Run by the README's start command, not by the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger falls back to 2000 when the serverPort property is absent or is not a
        // number.
        int port = Integer.getInteger("serverPort", 2000);
        BackOfficeServer server = new BackOfficeServer(port, new File("src/main/assets/AirWorkRMS_Mobile.db"), new File("stubs/server/files"));
        server.start();
        // This must come before MainUI is built, or the app would read a parameter row without
        // this port.
        TestDevice.prepare(RuntimeEnvironment.getApplication(), port);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("app.emenu.com", MainUI.class.getName());
        // setup() takes the activity through create, start and resume, so the login dialog already
        // exists when the next line fetches it.
        Activity main = Robolectric.buildActivity(MainUI.class, launcher).setup().get();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + Shadows.shadowOf(login).getTitle());
        // Without -Dwaiter the login is skipped, and the screen is captured with nobody logged in.
        if (System.getProperty("waiter") != null) {
            ((EditText) login.findViewById(R.id.username_edit)).setText(System.getProperty("waiter"));
            ((EditText) login.findViewById(R.id.password_edit)).setText(System.getProperty("password", ""));
            login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // If no new dialog replaces the login within the wait, the login dialog itself is
            // printed on the next line.
            TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != login);
            System.out.println("dialog: " + Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
        // Nothing has laid this window out at a known size, so it is measured exactly at 480 by
        // 800 and laid out. Without this the views would have no size, and both the walk and the
        // picture would come out empty.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        printTexts(root);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class is what makes this draw real pixels into the
        // bitmap.
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/welcome.png")) {
            // PNG is lossless, so the quality value 100 is ignored. The target folder has to exist
            // already, or opening the stream throws.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/welcome.png");
        server.stop();
    }

    /**
     * Walks the tree depth first and prints in child order. Buttons and EditTexts are TextViews
     * too, so their texts print as well. Only the view's own visibility is checked, so a visible
     * child inside a hidden parent still prints.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            System.out.println("screen text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
