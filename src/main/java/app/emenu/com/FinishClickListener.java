/*
 * Closes the given TempDishActivity when its view is clicked.
 */
package app.emenu.com;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final TempDishActivity activity;
	
	FinishClickListener(TempDishActivity activity) {
		this.activity = activity;		
	}

	public void onClick(View v) {
		this.activity.finish();		
	}
}
