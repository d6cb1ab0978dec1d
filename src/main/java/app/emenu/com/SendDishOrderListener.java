/*
 * Click handler that asks the new-dishes screen's handler to act. It posts a message with what 2,
 * both args 0, and a NewDishesLookHelper as obj.
 */
package app.emenu.com;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

class SendDishOrderListener implements View.OnClickListener {
    final NewDishesAdapter owner;
    final CallRecord dish;
    final EditText nameText;
    final EditText codeText;

    SendDishOrderListener(NewDishesAdapter newDishesAdapter, EditText editText, EditText editText2, CallRecord callRecord) {
        this.owner = newDishesAdapter;
        this.nameText = editText;
        this.codeText = editText2;
        this.dish = callRecord;
    }

    public void onClick(View view) {
        // The helper wraps the owner's look object, so the handler receives it through
        // message.obj.
        NewDishesLookHelper newDishesLookHelper = new NewDishesLookHelper(this.owner.look);
        String name = this.nameText.getText().toString();
        String code = this.codeText.getText().toString();
        String recordCode = this.dish.remark;
        Message message = new Message();
        message.what = 2;
        message.arg1 = 0;
        message.arg2 = 0;
        message.obj = newDishesLookHelper;
        // The message is handled later, on whatever thread that handler's Looper belongs to. It is
        // not handled within this click.
        this.owner.look.handler.sendMessage(message);
    }
}
