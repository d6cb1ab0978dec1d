package app.emenu.com;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    DismissClickListener2(DishOrderView orderView) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
