package app.emenu.com;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

/**
 * Dialog confirm handler that writes the typed price to the first order item that has type
 * AppConfig.flagZero and is checked.
 */
class UpdatePriceListener implements DialogInterface.OnClickListener {
    final DishOrderView owner;

    UpdatePriceListener(DishOrderView dishOrderView) {
        this.owner = dishOrderView;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The text is read before the dialog is dismissed. It is stored as typed, with no parsing
        // into a number.
        String editString = this.owner.inputEdit.getText().toString();
        dialogInterface.dismiss();
        int size = this.owner.orderItems.size();
        // find the selected order item carrying the flag
        int index = 0;
        // Linear search for the first item that matches. For example, if only item 2 of 3 matches,
        // index is 1. If none matches, index becomes -1 and nothing is updated.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (((OrderItem) this.owner.orderItems.get(index)).type.equals(AppConfig.flagZero) && ((OrderItem) this.owner.orderItems.get(index)).checked) {
                break;
            }
            index++;
        }
        if (index >= 0) {
            SQLiteDatabase db = new OrderDatabaseHelper(this.owner.context, "ylhtzn.db", null, 23).getWritableDatabase();
            String[] args = {((OrderItem) this.owner.orderItems.get(index)).id};
            try {
                ContentValues values = new ContentValues();
                values.put("sPrice", editString);
                // Updates the I_Order row whose _id equals the item's id.
                db.update("I_Order", values, "_id=?", args);
                Thread.sleep(100);
            } catch (InterruptedException e) {
                db.close();
                System.out.print(e.toString());
            }
            db.close();
            // The orders are reloaded from storage before the list is refreshed, so the new price
            // shows.
            this.owner.loadOrders();
            this.owner.refreshList();
        }
    }
}
