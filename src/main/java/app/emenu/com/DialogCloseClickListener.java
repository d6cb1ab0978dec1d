/*
 * Dismisses the owning WindDialogSimpleView's dialog on click and ignores the WindDialog
 * constructor argument.
 */
package app.emenu.com;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener
{
    final WindDialogSimpleView owner;
    DialogCloseClickListener(WindDialogSimpleView diag, WindDialog dialog){
        owner = diag;
    }

    public void onClick(View view)
    {
      this.owner.dialog.dismiss();
    }
}
