package app.emenu.com;

import android.content.DialogInterface;

// Saves the entered requirement
class ConfirmDialogClickListener implements DialogInterface.OnClickListener
{
    final DishOrderView orderView;

    ConfirmDialogClickListener(DishOrderView orderView) {
        this.orderView = orderView;
    }

    /**
     * newRequire is assigned before the dialog closes and before saveRequire is called.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Take the confirmed request
        orderView.newRequire = orderView.searchView.getNewRequireText();

        // Now dismiss the user prompt
        dialog.dismiss();

        // Save the new requirement
        orderView.saveRequire();
    }
}
