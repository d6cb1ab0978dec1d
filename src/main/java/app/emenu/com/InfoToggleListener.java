/*
 * Toggles the DishInfoView's info text. Each click flips infoShow, loads a fresh fade-out or
 * fade-in animation and runs it on the text, then swaps the info button image to match the new
 * state.
 */
package app.emenu.com;

import android.view.View;
import android.view.animation.AnimationUtils;

class InfoToggleListener implements View.OnClickListener {

    final DishInfoView infoView;

    InfoToggleListener(DishInfoView DishInfoView) {
        infoView = DishInfoView;
    }

    @Override
    public void onClick(View arg0) {
        if (infoView.infoShow) {
            infoView.infoShow = false;
            infoView.myAnimation_Scale = AnimationUtils.loadAnimation(infoView.context, R.anim.fadeout);
            infoView.infoText.setAnimation(infoView.myAnimation_Scale);
            infoView.infoText.startAnimation(infoView.myAnimation_Scale);
            // INVISIBLE is set right after the fade-out starts, so the text keeps its space in the
            // layout.
            infoView.infoText.setVisibility(View.INVISIBLE);
        } else {
            // The text is loaded again through readInfo(infoPath) each time it is shown, but not
            // when it is hidden.
            infoView.infoText.setText(infoView.readInfo(infoView.infoPath));
            infoView.infoShow = true;
            infoView.myAnimation_Scale = AnimationUtils.loadAnimation(infoView.context, R.anim.fade);
            infoView.infoText.setAnimation(infoView.myAnimation_Scale);
            infoView.infoText.setVisibility(View.VISIBLE);
            infoView.infoText.startAnimation(infoView.myAnimation_Scale);
        }
        // This runs after the flip, so informationx marks the shown state and information marks
        // the hidden one.
        infoView.infoButton.setBackgroundResource(infoView.infoShow ? R.drawable.informationx : R.drawable.information);
    }

}
