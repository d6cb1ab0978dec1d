/*
 * OK handler for MyTable's login dialog: it copies the typed user name and password into
 * table.userName and table.password, then calls table.login(). Empty input is passed on and the
 * dialog is not dismissed here.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.net.UnknownHostException;

class TableLoginClickListener implements DialogInterface.OnClickListener {
    final MyTable table;
    final View view;

    TableLoginClickListener(MyTable table, View view) {
        this.table = table;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText editText = (EditText) view.findViewById(R.id.username_edit);
        table.userName = editText.getText().toString();

        editText = (EditText) view.findViewById(R.id.password_edit);
        table.password = editText.getText().toString();
        table.login();
    }
}
