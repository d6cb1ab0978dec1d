/*
 * Click handler that plays the activity's translate animation on its info button, then calls
 * YlhtDishList.openIntroduce with that activity.
 */
package app.emenu.com;

import android.view.View;

/**
 * 准备推荐菜品的刷新
 * 
 */
class AnimatedRefreshClickListener implements View.OnClickListener {
	private final YlhtDishList activity;

	AnimatedRefreshClickListener(YlhtDishList activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.ourInfoButton.setAnimation(activity.translateAnim);
		activity.ourInfoButton.startAnimation(activity.translateAnim);
		YlhtDishList.openIntroduce(activity);
	}
}
