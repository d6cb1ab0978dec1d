/*
 * Before each draw, checks whether the right layout has been measured and, the first time it has,
 * writes its width into the parameter table of the local database.
 */
package app.emenu.com;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewTreeObserver;

class TableWidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final YlhtDishList list;

   TableWidthPreDrawListener(YlhtDishList list) {
      this.list = list;
   }

   public boolean onPreDraw() {
      // Stores the dish table width once, as soon as the layout has a size
      if(!this.list.searchActive) {
         int width = this.list.rightLayout.getWidth();
         int height = this.list.rightLayout.getHeight();
         if(width != 0 && height != 0) {
            // Set before the write so later pre-draw passes skip this block.
            this.list.searchActive = true;
            OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(this.list, "ylhtzn.db", null, 23);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("iDishTableW", Integer.valueOf(width));
            // A null where clause updates every row of the table.
            db.update("I_lParameter", values, null, null);
            db.close();
         }
      }

      // Returning true lets the current draw go ahead.
      return true;
   }
}
