/*
 * Keeps one highlighted button in the chanagedish bar: the previously selected button turns white,
 * the clicked one turns blue, and its index is recorded.
 */
package app.emenu.com;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

class DishSelectListener implements View.OnClickListener {
final MyDishModify modify;
DishSelectListener(MyDishModify owner)
{
	this.modify=owner;

}

@Override
public void onClick(View view) {
	LinearLayout buttonBar = (LinearLayout) modify
		.findViewById(R.id.chanagedish);
	// The stored index is used as a child position, so each button's Integer tag must equal its
	// position in the bar; a negative value means that nothing is selected yet.
	int tag = modify.selectedChangeIndex;
	if (tag >= 0) {
		Button btnPrev = (Button) buttonBar.getChildAt(tag);

		btnPrev.setTextColor(Color.WHITE);
	}
	tag = (Integer) view.getTag();
	modify.selectedChangeIndex = tag;
	Button btn = (Button) view;
	btn.setTextColor(Color.BLUE);
}
}
