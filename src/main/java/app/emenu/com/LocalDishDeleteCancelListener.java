/*
 * Dialog button listener for the cancel choice of a local dish delete; it closes the dialog and
 * changes no data.
 */
package app.emenu.com;

import android.content.DialogInterface;

class LocalDishDeleteCancelListener implements DialogInterface.OnClickListener{
    /**
     * The view argument is unused; clicking only dismisses.
     */
    LocalDishDeleteCancelListener(MyLocalDishView a) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
