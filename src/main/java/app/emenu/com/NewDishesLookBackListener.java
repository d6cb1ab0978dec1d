/*
 * Back-button click listener for the NewDishesLook screen; it keeps that activity so onClick can
 * finish it directly.
 */
package app.emenu.com;

import android.view.View;

class NewDishesLookBackListener implements View.OnClickListener {
    final NewDishesLook look;

    NewDishesLookBackListener(NewDishesLook newDishesLook) {
        this.look = newDishesLook;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Closes this screen and returns to the one below it.
        this.look.finish();
    }
}
