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
        this.orderView.connectView.setAnimation(orderView.fadeAnim);
        this.orderView.connectView.startAnimation(orderView.fadeAnim);

        if (!this.orderView.submittedMode) {

            try {
                this.orderView.showCheckout();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
