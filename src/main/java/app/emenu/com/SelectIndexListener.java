/*
 * Dialog item handler that stores the clicked position directly as the owner's payType. The
 * payment type is therefore the item's index in the dialog list.
 */
package app.emenu.com;

import android.content.DialogInterface;

class SelectIndexListener implements DialogInterface.OnClickListener {
    final DishOrderView owner;

    SelectIndexListener(DishOrderView dishOrderView) {
        this.owner = dishOrderView;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.payType = i;
    }
}
