/*
 * Handles messages for NewDishesLook on the handler's thread. what 1 clears the view and what 2
 * refreshes it. what 28 shows a loading dialog when arg1 is 1 and otherwise dismisses the dialog
 * stored in look.dialog.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;

import app.ui.util.DialogXmlHelper;

import java.io.IOException;
import java.net.UnknownHostException;

class DialogMessageHandler extends Handler {
    final NewDishesLook look;

    DialogMessageHandler(NewDishesLook cookFrag) {
        look = cookFrag;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            case 1:
                NewDishesLookHelper holder = (NewDishesLookHelper)message.obj;
                look.clear();
                break;
            case 2:
                holder =  (NewDishesLookHelper)message.obj;
                look.refresh();
                break;
            case 28:
                if (message.arg1 == 1) {
                    look.dialog = DialogXmlHelper.showLoadingDialog(look, "Waiting...");
                    return;
                }
                // look.dialog is null when no show message came first, and dismiss is called only
                // while the dialog is showing.
                if ((look.dialog != null) && (look.dialog.isShowing())) {
                    look.dialog.dismiss();
                }
                break;
            default:
                    break;
        }

    }
}
