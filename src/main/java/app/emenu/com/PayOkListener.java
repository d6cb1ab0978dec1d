/*
 * Reads the tip text and payType only when OK is pressed, so later edits before that press are
 * included.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the payment choice: sends the bill to the payment app with the tip and the chosen method
 * (the first one while none was picked).
 */
class PayOkListener implements DialogInterface.OnClickListener {
    final DishOrderView view;
    final EditText tipEdit;

    PayOkListener(DishOrderView view, EditText tipEdit) {
        this.view = view;
        this.tipEdit = tipEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A negative payType means no choice and maps to 0; for example -1 sends "0", while 2
        // sends "2".
        int method = view.payType < 0 ? 0 : view.payType;
        DishOrderView.sendPaymentRequest(view, tipEdit.getText().toString(), String.valueOf(method));
    }
}
