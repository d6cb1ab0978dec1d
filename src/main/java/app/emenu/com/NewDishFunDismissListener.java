/*
 * Dismisses the dialog for any button and keeps no reference to the NewDishFunOpreate passed in.
 */
package app.emenu.com;

import android.content.DialogInterface;

class NewDishFunDismissListener implements
		android.content.DialogInterface.OnClickListener
{
    NewDishFunDismissListener(NewDishFunOpreate owner)
    {
        
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
      dialog.dismiss();
    }

}
