/*
 * Handles the confirm button of the login dialog. It copies the username and password fields from
 * the dialog's view into the NewDishFunOpreate and then asks it to send the request.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.net.UnknownHostException;

class LoginClickListener implements DialogInterface.OnClickListener {

    final NewDishFunOpreate opreate;
    final View view;

    LoginClickListener(NewDishFunOpreate opreate, View view) {
        this.opreate = opreate;
        this.view = view;
    }

    /**
     * 登录对话框确定按钮点击事件：读取用户名和密码后提交
     * @param dialog DialogInterface：对话框
     * @param which int：按钮
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText editText = view.findViewById(R.id.username_edit);
        opreate.userName = editText.getText().toString();
        editText = view.findViewById(R.id.password_edit);
        opreate.password = editText.getText().toString();
        // Both fields are stored before this call, so the request uses the values that were just
        // typed.
        opreate.sendChangePassword();
    }
}
