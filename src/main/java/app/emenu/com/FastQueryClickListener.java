/*
 * Click handler holding a MyFastQuery reference; onClick only reads MyFastQuery.NO_SELECTION into
 * a local and changes no state.
 */
package app.emenu.com;

import android.view.View;

class FastQueryClickListener implements View.OnClickListener {
    final MyFastQuery fastQuery;

    FastQueryClickListener(MyFastQuery fastQuery) {
        this.fastQuery = fastQuery;
    }

    @Override
    public void onClick(View view) {
        int noSelection = MyFastQuery.NO_SELECTION;
    }
}
