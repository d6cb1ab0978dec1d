/*
 * Activity that only shows the settings layout when created, with no other behavior of its own.
 */
package app.emenu.com;

import android.app.Activity;
import android.os.Bundle;

public class settings extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
    }
}
