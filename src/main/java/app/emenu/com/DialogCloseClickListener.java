package app.emenu.com;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener
{
    final DialogViewHolder2 owner;
    /**
     * Only diag is kept. The click closes diag's dialog, not the dialog argument.
     */
    DialogCloseClickListener(DialogViewHolder2 diag, WindDialog dialog){
        owner = diag;
    }

    public void onClick(View paramView)
    {
      this.owner.dialog.dismiss();
    }
}
