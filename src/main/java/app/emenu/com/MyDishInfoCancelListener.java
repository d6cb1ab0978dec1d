/*
 * Dismisses the dialog on click and does not keep the MyDishInfo argument.
 */
package app.emenu.com;

import android.content.DialogInterface;

class MyDishInfoCancelListener implements DialogInterface.OnClickListener 
{
	MyDishInfoCancelListener(MyDishInfo owner)
	{
		
	}
    @Override
    public void onClick(DialogInterface arg0, int arg1) 
    {    	
    	arg0.dismiss();
    }
}
