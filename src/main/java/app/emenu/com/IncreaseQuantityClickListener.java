/*
 * Plus button handler on the dish modify screen that animates the button and raises the quantity
 * field by one.
 */
package app.emenu.com;

import android.view.View;
import android.view.animation.AnimationUtils;

class IncreaseQuantityClickListener implements View.OnClickListener {
    final MyDishModify modify;

    IncreaseQuantityClickListener(MyDishModify modify)
    {
        this.modify = modify;
    }

    @Override
    public void onClick(View v) {
        this.modify.translateAnimation = AnimationUtils.loadAnimation(this.modify,
                R.anim.fade);
        this.modify.addButton.startAnimation(this.modify.translateAnimation);

        String editDisplay = this.modify.quantityEdit.getText().toString();
        float n=0;

        try
        {
            // Text that is not a number leaves the field unchanged. There is no upper bound, and
            // the float is written back with a decimal, so "3" becomes "4.0".
            n = Float.parseFloat(editDisplay);
        }catch(Exception e)
        {
            return;
        }

        n = n + 1;

        this.modify.quantityEdit.setText(n+"");
        return;
    }
}
