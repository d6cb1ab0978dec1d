/*
 * Dialog button handler that copies the username and password typed in the login dialog view into
 * the DishOrderView, then calls its sendOverNetwork.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.net.UnknownHostException;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final DishOrderView orderView;
    final View dialogView;

    LoginDialogClickListener(DishOrderView orderView,View dialogView)
    {
        this.orderView = orderView;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText userName = dialogView.findViewById(R.id.username_edit);
        // Both values are stored on the order view before sendOverNetwork runs, so they are
        // already in place when that call starts.
        this.orderView.userName = userName.getText().toString();
        EditText password = dialogView.findViewById(R.id.password_edit);
        this.orderView.password = password.getText().toString();

        this.orderView.sendOverNetwork();
    }
}
