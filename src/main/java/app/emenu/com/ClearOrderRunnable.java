/*
 * Clears the current table's pending order rows from the local ylhtzn.db, then prints the order
 * ticket. In submitted mode it only refreshes the list, and with an empty session token it shows
 * the login screen instead of deleting.
 */
package app.emenu.com;

import android.database.sqlite.SQLiteDatabase;

class ClearOrderRunnable implements Runnable {

	final DishOrderView screen;


	ClearOrderRunnable(DishOrderView view)
	{
		screen = view;
	}

	@Override
	public void run() {
		if (screen.submittedMode)
			screen.refreshList();
		else
		{
			if (AppConfig.sessionToken.length() == 0)
				screen.showLogin();
			else {
				OrderDatabaseHelper ordr = new OrderDatabaseHelper(
						screen.context, "ylhtzn.db", null, 23);
				SQLiteDatabase ctl = ordr.getWritableDatabase();
				String[] args = { AppConfig.tableId,
						AppConfig.flagOne };
				try {
					// Matches only rows for AppConfig.tableId whose iType equals flagOne; rows of
					// other tables and types stay.
					ctl.delete("I_Order", "sTableID=? and iType=?", args);
					Thread.sleep(100);
				} catch (InterruptedException e) {
					System.out.print(e.toString());
				}
				ctl.close();
				screen.printOrderTicket();
			}
		}
	}
}
