/*
 * View click listener that dismisses the WindDialog reached through the input view's outer field;
 * the separate outer argument is not kept.
 */
package app.emenu.com;

import android.view.View;

class DishDialogCancelListener implements View.OnClickListener {
    final WindDialogInputView holder;

    @Override
    public void onClick(View v) {
        holder.outer.dismiss();
    }

    DishDialogCancelListener(WindDialogInputView dialogInputView, WindDialog outer) {
        holder = dialogInputView;

    }
}
