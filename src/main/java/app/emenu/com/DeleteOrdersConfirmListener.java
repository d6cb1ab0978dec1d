package app.emenu.com;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Deletes every checked order row from I_Order, then reloads and redraws the owner's list.
 */
class DeleteOrdersConfirmListener implements DialogInterface.OnClickListener {
    final DishOrderView owner;

    @Override
    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
        paramAnonymousDialogInterface.dismiss();
        SQLiteDatabase localObject = new OrderDatabaseHelper(owner.context, "ylhtzn.db", null, 23).getWritableDatabase();
        List<OrderItem> localList = owner.orderItems;
        if (localList != null) {
            int m = localList.size();
            if (m > 0) {
                for (int k = 0; k < m; k++) {
                    // Rows are deleted by _id; the in-memory list is unchanged here, so indices
                    // stay valid during the loop.
                    if (localList.get(k).checked) {
                        String str = localList.get(k).id;
                        ((SQLiteDatabase) localObject).delete("I_Order", "_id=?", new String[]{str});
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException localInterruptedException) {
                            ((SQLiteDatabase) localObject).close();
                            System.out.print(localInterruptedException.toString());
                        }
                        // a combo head also removes every row ordered with it
                        if (localList.get(k).dishId.trim().equals(localList.get(k).comboId)) {
                            str = localList.get(k).dateTime;
                            ((SQLiteDatabase) localObject).delete("I_Order", "sDateTime=?", new String[]{str});
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException localInterruptedException) {
                                ((SQLiteDatabase) localObject).close();
                                System.out.print(localInterruptedException.toString());
                            }
                        }
                    }
                }
            }
        }
        ((SQLiteDatabase) localObject).close();
        // Reload runs after all deletions, so the redrawn list no longer shows them.
        owner.loadOrders();
        owner.refreshList();
    }

    DeleteOrdersConfirmListener(DishOrderView main) {
        owner = main;
    }
}
