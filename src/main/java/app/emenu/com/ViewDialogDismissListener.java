/*
 * Dialog button listener that only dismisses the clicked dialog; the DishMenuView argument is not
 * kept.
 */
package app.emenu.com;

import android.content.DialogInterface;

class ViewDialogDismissListener implements DialogInterface.OnClickListener {
    ViewDialogDismissListener(DishMenuView dishMenu) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
