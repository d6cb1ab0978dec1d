/*
 * Dialog button listener that takes a MySystemConfigure but does nothing on click, so the button
 * only closes the dialog.
 */
package app.emenu.com;

import android.content.DialogInterface;

class RegisterOkListener implements DialogInterface.OnClickListener {
    RegisterOkListener(MySystemConfigure mySystemConfigure) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
