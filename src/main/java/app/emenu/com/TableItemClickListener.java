/*
 * Handles a tap on a table in the MyTable list by storing its code and name as the current table.
 * If the user is already logged in, it returns RESULT_OK to the opener and closes; otherwise it
 * opens NewDishFunOpreate with message "0" and a fade transition.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TableItemClickListener implements AdapterView.OnItemClickListener {

    final MyTable table;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the tapped table's id and name into AppConfig before branching, so both
        // paths below see the new table.
        AppConfig.tableId = table.tables.get(position).getCode();
        AppConfig.tableName = table.tables.get(position).getName();

        // On the not-logged-in path MyTable stays open, because finish is called only on this
        // branch.
        if (AppConfig.loggedIn) {
            Intent intent = new Intent();
            table.setResult(Activity.RESULT_OK, intent);
            table.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("message", "0");
            intent.setClass(table, NewDishFunOpreate.class);
            table.startActivity(intent);
            table.overridePendingTransition(R.anim.fade, R.anim.hold);
        }
    }

    TableItemClickListener(MyTable MyTable) {
        table = MyTable;
    }
}
