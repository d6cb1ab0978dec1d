/*
 * Button handler that starts the id_card_login activity for a result with request code 508, so
 * UserLogin receives the outcome in its result callback.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;

class IdCardLoginClickListener implements View.OnClickListener {
    final UserLogin login;

    IdCardLoginClickListener(UserLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.login, id_card_login.class);
        this.login.startActivityForResult(intent, 508);
    }
}
