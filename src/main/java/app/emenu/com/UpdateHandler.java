/*
 * Routes DishOrderView messages: what 28 passes the whole message to handleServerReply, what 23
 * toggles the item at arg1, and any other code is ignored.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final DishOrderView owner;

    @Override
    public void handleMessage(Message message) {
        switch(message.what){
            case 28:

                DishOrderView.handleServerReply(owner, message);
                break;

            case 23:
                DishOrderView.toggleItem(owner, message.arg1);
        }
    }


    UpdateHandler(DishOrderView main) {
        owner = main;
    }
}
