package app.emenu.com;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewTreeObserver;

class TableWidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final YlhtDishList list;

   TableWidthPreDrawListener(YlhtDishList list) {
      this.list = list;
   }

   /**
    * searchActive works as a done flag: once it is set, later frames skip the write. Returning
    * true lets every frame draw.
    */
   public boolean onPreDraw() {
      // Stores the dish table width once, as soon as the layout has a size
      if(!this.list.searchActive) {
         int DishTableW = this.list.rightLayout.getWidth();
         int DishTableH = this.list.rightLayout.getHeight();
         // Before layout both sizes read 0, so the width is saved only once the layout has real
         // dimensions.
         if(DishTableW != 0 && DishTableH != 0) {
            this.list.searchActive = true;
            OrderDatabaseHelper OrderDb = new OrderDatabaseHelper(this.list, "ylhtzn.db", null, 23);
            SQLiteDatabase ParaDb = OrderDb.getWritableDatabase();
            ContentValues ParaValues = new ContentValues();
            ParaValues.put("iDishTableW", Integer.valueOf(DishTableW));
            // With no where clause, every I_lParameter row gets this width.
            ParaDb.update("I_lParameter", ParaValues, null, null);
            ParaDb.close();
         }
      }

      return true;
   }
}
