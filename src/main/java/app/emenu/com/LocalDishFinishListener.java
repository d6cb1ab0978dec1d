/*
 * Click handler that closes the local dish view by calling its finish().
 */
package app.emenu.com;

import android.view.View;

class LocalDishFinishListener implements View.OnClickListener {
    final MyLocalDishView view;

    LocalDishFinishListener(MyLocalDishView myLocalDishView) {
        this.view = myLocalDishView;
    }

    public void onClick(View view2) {
        this.view.finish();
    }
}
