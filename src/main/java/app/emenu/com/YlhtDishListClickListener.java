/*
 * Dialog button listener that clears the bound list's orders on any button press, since which is
 * ignored.
 */
package app.emenu.com;

import android.content.DialogInterface;

class YlhtDishListClickListener implements DialogInterface.OnClickListener {
	final YlhtDishList list;
	
	YlhtDishListClickListener(YlhtDishList list_) {
		list = list_;
	}
	
    public void onClick(DialogInterface dialogInterface, int which)
    {
    	YlhtDishList.clearOrders(list);
    }
}
