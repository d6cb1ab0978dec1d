/*
 * Pre-draw hook on YlhtDishList that waits until typeLayout has a real size, then saves its height
 * once as iTopH in the I_lParameter table.
 */
package app.emenu.com;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewTreeObserver;

class TopHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final YlhtDishList dishList;

    TopHeightPreDrawListener(YlhtDishList dishList) {
        this.dishList = dishList;
    }

    @Override
    public boolean onPreDraw() {
        if (!dishList.isLoaded) {
            int width = dishList.typeLayout.getWidth();
            int height = dishList.typeLayout.getHeight();
            // Before layout both sizes are 0, so early passes do nothing; isLoaded is set first so
            // that later passes skip the write.
            if (width != 0 && height != 0) {
                dishList.isLoaded = true;

                // store the measured height of the top layout once it is known
                OrderDatabaseHelper helper = new OrderDatabaseHelper(dishList, "ylhtzn.db", null, 23);
                SQLiteDatabase sQLiteDatabase = helper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();

                contentValues.put("iTopH", Integer.valueOf(height));

                // A null where clause updates every row of the table.
                sQLiteDatabase.update("I_lParameter", contentValues, null, null);

                sQLiteDatabase.close();
            }
        }
        // Returning true lets every frame go on to draw.
        return true;
    }
}
