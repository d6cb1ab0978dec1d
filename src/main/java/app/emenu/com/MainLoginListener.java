/*
 * OK handler for MainUI's login dialog: it copies the typed user name and password into
 * mainUI.accountNo and accountPin, then calls sendDownloadRequest and closes the dialog.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.net.UnknownHostException;

class MainLoginListener implements DialogInterface.OnClickListener {
    final MainUI mainUI;
    final View view;

    MainLoginListener(MainUI mainUI, View view) {
        this.mainUI = mainUI;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText editText = (EditText) view.findViewById(R.id.username_edit);
        mainUI.accountNo = editText.getText().toString();

        editText = (EditText) view.findViewById(R.id.password_edit);
        mainUI.accountPin = editText.getText().toString();
        try {
            // If sendDownloadRequest throws IllegalArgumentException, dismiss is skipped and the
            // exception is only printed.
            mainUI.sendDownloadRequest();
            dialog.dismiss();
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }
    }
}
