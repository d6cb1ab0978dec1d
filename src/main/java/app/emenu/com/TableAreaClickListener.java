/*
 * Handles a tap on a table area: it stores the area's code in AppConfig.sessionKey, then starts
 * the Intent given at construction with a fade transition.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TableAreaClickListener implements AdapterView.OnItemClickListener {
    final MyTableType tableType;
    final Intent intent;

    TableAreaClickListener(MyTableType tableType2, Intent intent2) {
        this.tableType = tableType2;
        this.intent = intent2;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View v, int index, long id) {
        AppConfig.sessionKey = ((CodeNameItem) this.tableType.areas.get(index)).getCode();
        ((CodeNameItem) this.tableType.areas.get(index)).getName();
        this.tableType.startActivity(this.intent);
        // overridePendingTransition must come right after startActivity to apply to this launch.
        this.tableType.overridePendingTransition(R.anim.fade, R.anim.hold);
    }
}
