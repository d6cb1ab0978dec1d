package ylht.emenu.com;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(DishOrderView tmpdishorderview) {}

    public void onClick(DialogInterface dialog, int whichButton) {

        dialog.cancel();
    }
}
