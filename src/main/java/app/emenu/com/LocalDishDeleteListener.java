/*
 * Dialog button listener that confirms a local dish delete: it dismisses the dialog, then calls
 * removeChecked on the MyLocalDishView given at construction.
 */
package app.emenu.com;

import android.content.DialogInterface;

class LocalDishDeleteListener implements DialogInterface.OnClickListener{
    final MyLocalDishView dishView;

    LocalDishDeleteListener(MyLocalDishView dishView) {
        this.dishView = dishView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismiss first, then close the view the dialog belongs to.
        dialog.dismiss();
        dishView.removeChecked();
    }
}
