/*
 * Back button handler that finishes the YlhtDishList activity it was given.
 */
package app.emenu.com;

import android.view.View;

/**
 * 准备菜品的菜单返回按钮
 * 
 */
class DishListFinishListener implements View.OnClickListener {
	private final YlhtDishList activity;

	DishListFinishListener(YlhtDishList activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
