/*
 * Dialog click listener that ignores its constructor argument and does nothing when clicked.
 */
package app.emenu.com;

import android.content.DialogInterface;

// No action on click
class ConfigureDialogListener implements DialogInterface.OnClickListener {
    ConfigureDialogListener(MySystemConfigure configure) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
