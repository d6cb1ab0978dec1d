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
                    selectDish.loadingDialog = DialogXmlHelper.showLoadingDialog(selectDish, "Waiting...");
                } else if (selectDish.loadingDialog != null) {
                    Dialog dialog = selectDish.loadingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                break;
        }
    }
}
