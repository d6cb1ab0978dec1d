/*
 * Click handler for the host's discount button: it plays the fade animation, then opens the
 * quantity dialog in submitted mode or the discount dialog otherwise.
 */
package app.emenu.com;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
final DishOrderView host;
ActionClickListener(DishOrderView owner)
{
	this.host=owner;

}

@Override
public void onClick(View v) {
	host.discountButton.setAnimation(host.fadeAnim);
	host.discountButton.startAnimation(host.fadeAnim);

	if (host.submittedMode) {
		host.showQuantityDialog();

	} else {
		DishOrderView.showDiscountDialog(host);
	}
}
}
