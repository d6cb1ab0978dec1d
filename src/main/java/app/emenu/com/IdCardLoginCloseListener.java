/*
 * Click listener that closes the id_card_login screen by calling finish on the instance given to
 * its constructor.
 */
package app.emenu.com;

import android.view.View;

class IdCardLoginCloseListener implements View.OnClickListener {
    final id_card_login cardLogin;

    IdCardLoginCloseListener(id_card_login cardLogin) {
        this.cardLogin = cardLogin;
    }

    @Override
    public void onClick(View view) {
        cardLogin.finish();
    }
}
