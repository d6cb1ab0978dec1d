/*
 * Mirrors each toggle of a multi-choice dialog into the order view's reasonChecked array, indexed
 * by the clicked item position.
 */
package app.emenu.com;

import android.content.DialogInterface;

class ChoiceListener implements DialogInterface.OnMultiChoiceClickListener  {
    final DishOrderView dish; //引用外部Activity对象
    ChoiceListener(DishOrderView a){
        dish = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        dish.reasonChecked[which]=isChecked;
    }
}
