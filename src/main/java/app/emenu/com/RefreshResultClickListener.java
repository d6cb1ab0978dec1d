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
    public void onClick(View paramView) {
        // Selection is saved before finishing; -1 is RESULT_OK, with refresh true for the caller.
        listView.clearSelections();
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("refresh", true);
        Intent localIntent = new Intent(listView, MyDishInfo.class);
        localIntent.putExtras(localBundle);
        listView.setResult(-1, localIntent);
        listView.finish();
    }
}
