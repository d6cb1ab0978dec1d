package app.emenu.com;

import android.view.View;

// Implements quitting dish search
class FastQueryCancelListener implements View.OnClickListener {
    final MyFastQuery fastQuery;

    FastQueryCancelListener(MyFastQuery fastQuery) {
        this.fastQuery = fastQuery;
    }

    /**
     * Ends the search activity without touching AppConfig.lastOutput or the search box.
     */
    @Override
    public void onClick(View v) {
        // Close the search screen
        fastQuery.finish();
    }
}
