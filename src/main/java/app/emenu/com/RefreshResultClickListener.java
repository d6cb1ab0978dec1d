/*
 * Clears the list's selections, then finishes it with result code -1 and an intent whose extras
 * set refresh to true.
 */
package app.emenu.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RefreshResultClickListener implements View.OnClickListener {
    final MyListViewRequire listView;

    RefreshResultClickListener(MyListViewRequire dishNotice) {
        listView = dishNotice;
    }

    @Override
    public void onClick(View view) {
        listView.clearSelections();
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", true);
        Intent intent = new Intent(listView, MyDishInfo.class);
        intent.putExtras(bundle);
        // -1 is the value of Activity.RESULT_OK.
        listView.setResult(-1, intent);
        listView.finish();
    }
}
