/*
 * Checkout button handler that plays the order view's fade animation on the button and, unless the
 * view is in submitted mode, calls reselect on it.
 */
package app.emenu.com;

import android.view.View;

import java.io.IOException;
import java.net.UnknownHostException;

class ConnectClickListener implements View.OnClickListener {
    final DishOrderView orderView;

    ConnectClickListener(DishOrderView view)
    {
        this.orderView = view;
    }

    @Override
    public void onClick(View v) {
        this.orderView.checkoutButton.setAnimation(orderView.fadeAnim);
        this.orderView.checkoutButton.startAnimation(orderView.fadeAnim);

        if (!this.orderView.submittedMode) {

            this.orderView.reselect();
        }
    }
}
