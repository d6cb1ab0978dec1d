/*
 * Click handler that dismisses the dialog held by the given WindDialogRadioView. The WindDialog
 * argument is not stored.
 */
package app.emenu.com;

import android.view.View;

class HostDismissClickListener implements View.OnClickListener {
    final WindDialogRadioView owner;

    HostDismissClickListener(WindDialogRadioView dialogViewHolder, WindDialog windDialog) {
        this.owner = dialogViewHolder;
    }

    public void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
