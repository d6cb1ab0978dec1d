/*
 * Finishes the activity when the clicked view has the back id and ignores every other id.
 */
package app.emenu.com;

import android.view.View;

class BackClickListener implements View.OnClickListener {
final NewDishFunOpreate activity;
BackClickListener(NewDishFunOpreate owner)
{
	this.activity=owner;

}

@Override
public void onClick(View view) {
	switch (view.getId()) {
		case R.id.back:
			activity.finish();
			break;
	}
}
}
