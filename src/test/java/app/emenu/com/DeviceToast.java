/*
 * Replaces Toast.makeText in Robolectric tests so that the returned toast has a view: a
 * LinearLayout holding a TextView with the text. Code that adds its own views to a toast's view
 * needs that layout to exist. The text and duration are also set on the toast itself.
 */
package app.emenu.com;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast with its view, as a device gives an app that targets SDK 29: the app adds its own
 * views to it. Robolectric's toast has no view.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        layout.addView(message);
        toast.setView(layout);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
