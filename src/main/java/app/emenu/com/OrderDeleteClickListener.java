/*
 * Delete-button listener for the order screen: it plays the fade animation on the delete button,
 * then chooses a path by submittedMode. With no items selected in submitted mode, the tap does
 * nothing beyond the animation.
 */
package app.emenu.com;

import android.view.View;

class OrderDeleteClickListener implements View.OnClickListener{
    final DishOrderView activity; //引用外部类DishOrderView
    OrderDeleteClickListener(DishOrderView a) {
        activity=a;
    }
    @Override
    public void onClick(View v) {
        activity.deleteButton.setAnimation(activity.fadeAnim);
        activity.deleteButton.startAnimation(activity.fadeAnim);

        // In submitted mode a delete needs a selection and confirmation; otherwise cancelDish runs
        // with no selection check.
        if(activity.submittedMode){
            if(activity.hasSelected()) activity.confirmDelete();
        }
        else activity.deleteOrder();
    }
}
