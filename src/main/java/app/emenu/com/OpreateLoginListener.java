/*
 * OK handler for NewDishFunOpreate's login dialog. It stores the typed user name and password on
 * the operate screen and then calls sendDownload. The dialog is not dismissed here, and empty
 * fields are passed on unchecked.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.net.UnknownHostException;

class OpreateLoginListener implements DialogInterface.OnClickListener {
    final NewDishFunOpreate opreate;
    final View view;

    OpreateLoginListener(NewDishFunOpreate opreate, View view) {
        this.opreate = opreate;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText editText = (EditText) view.findViewById(R.id.username_edit);
        opreate.userName = editText.getText().toString();

        editText = (EditText) view.findViewById(R.id.password_edit);
        opreate.password = editText.getText().toString();
        opreate.sendDownload();
    }
}
