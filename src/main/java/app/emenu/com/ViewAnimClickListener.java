/*
 * Print button handler on DishOrderView: it plays fadeAnim on the button and, unless submittedMode
 * is set, opens the settings dialog.
 */
package app.emenu.com;

import android.view.View;

class ViewAnimClickListener implements View.OnClickListener {
    final DishOrderView orderView;

    ViewAnimClickListener(DishOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void onClick(View view) {
        orderView.printButton.setAnimation(orderView.fadeAnim);
        orderView.printButton.startAnimation(orderView.fadeAnim);
        if (!orderView.submittedMode) {
            DishOrderView.showSettingsDialog(orderView);
        }
    }
}
