/*
 * Button listener that only dismisses its dialog and ignores the MyDishInfo it receives.
 */
package app.emenu.com;

import android.content.DialogInterface;

class MyDishInfoDismissListener implements DialogInterface.OnClickListener 
{

	MyDishInfoDismissListener(MyDishInfo owner)
	{
		
	}	
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }

}
