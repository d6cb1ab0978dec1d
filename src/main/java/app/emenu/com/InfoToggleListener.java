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
        // Toggles the bottom info panel, flipping expanded before the fade animation is loaded.
        if (infoView.expanded) {
            infoView.expanded = false;
            infoView.animation = AnimationUtils.loadAnimation(infoView.context, R.anim.fadeout);
            infoView.bottomLayout.setAnimation(infoView.animation);
            infoView.bottomLayout.startAnimation(infoView.animation);
            // When hiding, the fade-out starts before the view becomes INVISIBLE. When showing,
            // VISIBLE is set first so the fade-in plays on a shown view.
            infoView.bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            // Text is rebuilt from infoText on every expand.
            infoView.bottomLayout.setText(infoView.formatInfo(infoView.infoText));
            infoView.expanded = true;
            infoView.animation = AnimationUtils.loadAnimation(infoView.context, R.anim.fade);
            infoView.bottomLayout.setAnimation(infoView.animation);
            infoView.bottomLayout.setVisibility(View.VISIBLE);
            infoView.bottomLayout.startAnimation(infoView.animation);
        }
        // The icon follows the new expanded state.
        infoView.infoButton.setBackgroundResource(infoView.expanded ? R.drawable.informationx : R.drawable.information);
    }

}
