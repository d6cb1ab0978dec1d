/*
 * Click handler for a back button that plays the shared translate animation on the info button and
 * then finishes the MyDishInfo activity.
 */
package app.emenu.com;

import android.view.View;
import android.widget.Button;

/**
 * 首次加载菜品后的返回按钮带动画
 * 
 */
class AnimatedFinishListener implements View.OnClickListener {
	private final MyDishInfo dishInfo;
	private final Button ourInfoButton;

	AnimatedFinishListener(MyDishInfo dishInfo, Button ourInfoButton) {
		this.dishInfo = dishInfo;
		this.ourInfoButton = ourInfoButton;
	}

	public void onClick(View v) {
		// Clicks are ignored while overlayVisible is set.
		if (dishInfo.overlayVisible)
			return;
		ourInfoButton.setAnimation(dishInfo.translateAnimation);
		ourInfoButton.startAnimation(dishInfo.translateAnimation);
		dishInfo.finish();
	}

}
