/*
 * Close button handler for the UserLogin screen; it finishes the activity without setting a
 * result.
 */
package app.emenu.com;

import android.view.View;

class UserLoginCloseListener implements View.OnClickListener {
    final UserLogin login;

    UserLoginCloseListener(UserLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        login.finish();
    }
}
