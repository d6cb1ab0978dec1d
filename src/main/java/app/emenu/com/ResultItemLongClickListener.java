/*
 * Long-press handler that only records the pressed position on MyFastQuery and returns false, so
 * the long press is not consumed.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

class ResultItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyFastQuery fastQuery;

    ResultItemLongClickListener(MyFastQuery fastQuery2) {
        this.fastQuery = fastQuery2;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        this.fastQuery.position = position;
        return false;
    }
}
