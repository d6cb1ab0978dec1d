/*
 * Animates the clicked button and opens MyRequireSelect with message "0" and a fade-and-hold
 * transition, unless the dish info's overlay is showing.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class StartRequireSelectListener implements Button.OnClickListener {
    final MyDishInfo dishInfo;
    final Button button;

    StartRequireSelectListener (MyDishInfo dishInfo, Button button) {
        this.dishInfo = dishInfo;
        this.button = button;
    }

    @Override
    public void onClick(View view) {

        // While overlayVisible is true the click does nothing at all, not even the animation.
        if (dishInfo.overlayVisible) {
            return;
        }
        button.setAnimation(dishInfo.translateAnimation);
        button.startAnimation(dishInfo.translateAnimation);

        Intent intent = new Intent();
        intent.putExtra("message", "0");
        intent.setClass(dishInfo, MyRequireSelect.class);

        dishInfo.startActivity(intent);
        dishInfo.overridePendingTransition(R.anim.fade,
                R.anim.hold);
    }
}
