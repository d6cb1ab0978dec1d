package app.emenu.com;

import android.content.DialogInterface;

/**
 * Button handler whose only effect is to dismiss its own dialog.
 */
class DismissOnClickListener implements DialogInterface.OnClickListener {
	
	DismissOnClickListener(YlhtDishList yLhtDishList) {
	}

	public void onClick(DialogInterface dialog, int whichButton) {		
		dialog.dismiss();	
    }
}
