/*
 * Dialog button listener that only dismisses the clicked dialog; the DishOrderView argument is not
 * kept.
 */
package app.emenu.com;

import android.content.DialogInterface;

class UserListDismissListener implements DialogInterface.OnClickListener {
    UserListDismissListener(DishOrderView mainUI) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
