/*
 * Records a row as the adapter's selectedPosition when a touch on that row's view ends.
 */
package app.emenu.com;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a caller row's address makes that row the one that keeps the focus.
 */
class AddressTouchListener implements View.OnTouchListener {
    final NewDishesAdapter adapter;
    final int position;

    AddressTouchListener(NewDishesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only lifting the finger counts; down and move events change nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.selectedPosition = position;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
