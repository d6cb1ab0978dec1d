/*
 * Shows or hides MySelectDish's waiting dialog from messages. Message 28 with arg1 1 shows a
 * loading dialog and keeps it in selectDish.dialog; any other arg1 dismisses it if it is showing.
 * Other message codes are ignored.
 */
package app.emenu.com;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import app.ui.util.DialogXmlHelper;

class WaitDialogHandler extends Handler {
    final MySelectDish selectDish;

    WaitDialogHandler(MySelectDish selectDish) {
        this.selectDish = selectDish;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 28:
                if (message.arg1 == 1) {
                    selectDish.dialog = DialogXmlHelper.showLoadingDialog(selectDish, "Waiting...");
                } else if (selectDish.dialog != null) {
                    // The reference is kept after dismissal, so a later hide finds the dialog not
                    // showing and does nothing.
                    Dialog dialog = selectDish.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                break;
        }
    }
}
