package app.emenu.com;

import android.content.DialogInterface;

class CancelListener2 implements DialogInterface.OnClickListener{
    /**
     * The view argument is unused; clicking only dismisses.
     */
    CancelListener2(MyLocalDishView a) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
