/*
 * Dismisses the input view's outer dialog; the WindDialog passed to the constructor is not stored.
 */
package app.emenu.com;

import android.view.View;

class OrderDialogDismissListener implements View.OnClickListener {
	final WindDialogInputView inputView;
	
	OrderDialogDismissListener(WindDialogInputView inputView, WindDialog parentDialog) {
		this.inputView = inputView;		
	}

	public void onClick(View v) {
		this.inputView.outer.dismiss();	
	}
}
