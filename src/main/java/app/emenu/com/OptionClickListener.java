/*
 * Search option click handler that takes the button text before the first "--" as the search
 * keyword and reloads the dish types.
 */
package app.emenu.com;

import android.view.View;
import android.widget.Button;

/**
 * 菜品搜索的选项点击事件
 * 
 */
class OptionClickListener implements View.OnClickListener {
	private final DishMenuView dishMenuView;

	OptionClickListener(DishMenuView dishMenuView) {
		this.dishMenuView = dishMenuView;
	}

	@Override
	public void onClick(View v) {
		String[] tmp = ((Button) v).getText().toString().split("--");
		// Text of "--" alone splits to an empty array, so the keyword becomes empty.
		if (tmp.length > 0) {
			dishMenuView.searchKeyword = tmp[0];
		} else {
			dishMenuView.searchKeyword = "";
		}
		dishMenuView.loadDishTypes(true);
	}

}
