/*
 * On confirm, deletes every checked order row of the owning DishOrderView from table I_Order in
 * the local database, then reloads and redraws the list. A checked row whose trimmed dishId equals
 * its comboId counts as a combo head, so every row sharing its dateTime is deleted as well. Each
 * delete is followed by a 100 ms pause.
 */
package app.emenu.com;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

class DeleteOrdersConfirmListener implements DialogInterface.OnClickListener {
    final DishOrderView owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A new writable connection is opened on each confirmation and closed after the loop.
        SQLiteDatabase db = new OrderDatabaseHelper(owner.context, "ylhtzn.db", null, 23).getWritableDatabase();
        List<OrderItem> items = owner.orderItems;
        if (items != null) {
            // A null or empty list goes straight to closing the database, but loadOrders and
            // refreshList still run.
            int m = items.size();
            if (m > 0) {
                for (int k = 0; k < m; k++) {
                    if (items.get(k).checked) {
                        String str = items.get(k).id;
                        db.delete("I_Order", "_id=?", new String[]{str});
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            db.close();
                            System.out.print(e.toString());
                        }
                        // a combo head also removes every row ordered with it
                        if (items.get(k).dishId.trim().equals(items.get(k).comboId)) {
                            str = items.get(k).dateTime;
                            // Example: a head whose dateTime is T first deletes its own _id, then
                            // deletes every row whose sDateTime is T.
                            db.delete("I_Order", "sDateTime=?", new String[]{str});
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                                db.close();
                                System.out.print(e.toString());
                            }
                        }
                    }
                }
            }
        }
        db.close();
        owner.loadOrders();
        owner.refreshList();
    }

    DeleteOrdersConfirmListener(DishOrderView main) {
        owner = main;
    }
}
