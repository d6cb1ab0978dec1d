/*
 * Dismisses the dialog when its button is pressed; the MyFastQuery argument is not kept.
 */
package app.emenu.com;

import android.content.DialogInterface;

class QueryDismissListener implements DialogInterface.OnClickListener {
	
	QueryDismissListener(MyFastQuery myFastQuery) {
	}

	public void onClick(DialogInterface dialog, int whichButton) {		
		dialog.dismiss();		
    }
}
