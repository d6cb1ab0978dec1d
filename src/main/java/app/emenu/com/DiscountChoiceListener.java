/*
 * Item listener for the discount dialog that stores the chosen index as the view's discountType.
 */
package app.emenu.com;

import android.content.DialogInterface;

/**
 * The discount list: remembers the chosen entry.
 */
class DiscountChoiceListener implements DialogInterface.OnClickListener {
    final DishOrderView view;

    DiscountChoiceListener(DishOrderView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index, counted from 0.
        view.discountType = which;
    }
}
