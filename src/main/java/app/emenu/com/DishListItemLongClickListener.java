/*
 * Long-press listener that keeps nothing and returns false, so it never consumes a long press.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

class DishListItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	DishListItemLongClickListener(DishMenuView owner)
	{
		
	}
	
	@Override 
	public boolean onItemLongClick(AdapterView<?> dlist, View view, int position, long rowid)
	{
        return false;
	}
}
