/*
 * Click handler that dismisses the owner view's dialog. The WindDialog argument is ignored.
 */
package app.emenu.com;

import android.view.View;

class HostDismissListener implements View.OnClickListener {
    final WindDialogRadioView owner;

    HostDismissListener(WindDialogRadioView dialogViewHolder, WindDialog windDialog) {
        this.owner = dialogViewHolder;
    }

    public void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
