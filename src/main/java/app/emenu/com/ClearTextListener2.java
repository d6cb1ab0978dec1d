package app.emenu.com;

import android.view.View;

class ClearTextListener2 implements View.OnClickListener {
final MyDishModify modify;
ClearTextListener2(MyDishModify owner)
{
	this.modify=owner;

}

@Override
public void onClick(View view) {
	modify.quantityEdit.setText("");
}
}
