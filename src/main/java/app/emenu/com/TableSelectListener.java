/*
 * Switches the table screen to the tapped area. It restarts the refresh, stores the area code in
 * AppConfig.sessionKey, updates the title and reloads the tables.
 */
package app.emenu.com;

import android.view.View;

class TableSelectListener implements View.OnClickListener {
    final MyTable myTable;

    TableSelectListener(MyTable mytable) {
        this.myTable = mytable;
    }

    public void onClick(View v) {
        myTable.startRefresh();

        // The view's id is used as the index into areas, so each area button's id must equal its
        // position in that list.
        int i = v.getId();

        AppConfig.sessionKey = ((CodeNameItem) myTable.areas.get(i)).getCode();
        myTable.setTitle("\u5f53\u524d\u533a\u57df\u4e3a\uff1a" + ((CodeNameItem) myTable.areas.get(i)).getName());
        myTable.loadTables(false);
    }
}
