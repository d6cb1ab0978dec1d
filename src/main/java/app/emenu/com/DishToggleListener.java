/*
 * Toggles the requireItems entry whose label equals the clicked button's hint, showing enabled
 * entries in blue and disabled ones in black.
 */
package app.emenu.com;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

class DishToggleListener implements View.OnClickListener {
final MyComboDish dish;
DishToggleListener(MyComboDish owner)
{
	this.dish=owner;

}

@Override
public void onClick(View view) {
	Button btn = (Button) view;

	// The button must have a hint. Only the first matching entry is toggled, and a hint that
	// matches no label changes nothing.
	String label = btn.getHint().toString();
	int i = 0;
	while (i < dish.requireItems.size()) {
		if (label.equals(dish.requireItems.get(i)
			.getLabel())) {
			int fontColor;
			if (dish.requireItems.get(i).isEnabled()) {
				dish.requireItems.get(i).setEnabled(false);
				fontColor = Color.BLACK;
			} else {
				dish.requireItems.get(i).setEnabled(true);
				fontColor = Color.BLUE;
			}
			btn.setTextColor(fontColor);
			break;
		}
		i++;
	}
}
}
