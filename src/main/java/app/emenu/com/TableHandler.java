/*
 * Runs MyTable work on the handler's thread: what 1, posted by TableSyncThread, refreshes the
 * table status, and what 28 goes to the login handling.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;

class TableHandler extends Handler {
final MyTable table;
TableHandler(MyTable owner)
{
	this.table=owner;

}

@Override
public void handleMessage(Message msg) {
	switch (msg.what) {
		case 1:
			table.refreshTableStatus();
			break;
		case 28:
			MyTable.handleLoginMessage(table, msg);
			break;
	}
}
}
