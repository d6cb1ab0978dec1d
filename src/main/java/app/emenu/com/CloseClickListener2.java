package app.emenu.com;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final id_card_login cardLogin;

    CloseClickListener2(id_card_login cardLogin) {
        this.cardLogin = cardLogin;
    }

    @Override
    public void onClick(View view) {
        cardLogin.finish();
    }
}
