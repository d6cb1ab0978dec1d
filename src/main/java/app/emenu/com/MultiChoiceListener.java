/*
 * Mirrors each tick in a multi-choice dialog into orderView.requireChecked, indexed by item
 * position. The array must have at least as many slots as the dialog has items.
 */
package app.emenu.com;

import android.content.DialogInterface;

// Select the requirement
class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
    final DishOrderView orderView;

    MultiChoiceListener(DishOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean requireChecked) {
        orderView.requireChecked[which] = requireChecked;
    }
}
