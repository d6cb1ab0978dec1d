/*
 * Click handler that empties the quantity field of the MyDishModify screen.
 */
package app.emenu.com;

import android.view.View;

class ClearQuantityListener implements View.OnClickListener {
final MyDishModify modify;
ClearQuantityListener(MyDishModify owner)
{
	this.modify=owner;

}

@Override
public void onClick(View view) {
	modify.quantityEdit.setText("");
}
}
