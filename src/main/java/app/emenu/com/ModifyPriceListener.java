/*
 * Saves a new price for the selected order line. It writes the text from the input field into the
 * sPrice column of the matching I_Order row in ylhtzn.db, then reloads the orders and redraws the
 * list.
 */
package app.emenu.com;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

class ModifyPriceListener implements DialogInterface.OnClickListener {
    final DishOrderView orderView;

    ModifyPriceListener(DishOrderView dishorderview) {
        this.orderView = dishorderview;
    }

    public void onClick(final DialogInterface dialog, int which) {
        String priceValue = orderView.inputEdit.getText().toString();

        // The dialog is dismissed before the index check, so it closes even when no row is
        // selected.
        dialog.dismiss();
        // priceIndex indexes orderItems; a negative value skips the update.
        if (orderView.priceIndex >= 0) {
            OrderDatabaseHelper orderDbHelper =
                new OrderDatabaseHelper(orderView.context, "ylhtzn.db", null,
                                        23);
            SQLiteDatabase db = orderDbHelper.getWritableDatabase();
            // The row is matched on the item's id against _id, so only that one order line
            // changes.
            String[] whereClause =
                {
                    ((OrderItem) orderView.orderItems.
                                       get(orderView.priceIndex)).id
                };

            try {
                ContentValues updateVals = new ContentValues();

                // The entered text is stored as it was typed, without any numeric check.
                updateVals.put("sPrice", priceValue);
                db.update("I_Order", updateVals, "_id=?", whereClause);
                // Waits 100 ms after the update before the database is closed; an interrupt is
                // only printed, and the close and reload still run.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                System.out.print(e.toString());
            }
            db.close();
            orderView.loadOrders();
            orderView.refreshList();
        }
    }
}
