package app.emenu.com;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnClickListener{
    /**
     * The AppUpdater argument is unused; clicking only dismisses.
     */
    DismissListener2(AppUpdater a) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
