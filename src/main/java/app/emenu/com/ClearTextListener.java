/*
 * Empties the owner's numberInput field whenever the attached view is clicked.
 */
package app.emenu.com;

import android.view.View;

// 清空显示的内容
class ClearTextListener implements View.OnClickListener {
	final MyDishInfo info;

	ClearTextListener(MyDishInfo owner) {
		info = owner;
	}

	@Override
	public void onClick(View view) {
		info.numberInput.setText("");
	}
}
