/*
 * TextWatcher tied to one row position. Only afterTextChanged acts: after every edit it stores the
 * field's whole current text in adapter.look.callMap under that position.
 */
package app.emenu.com;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps what is typed in a caller row so that the row shows it again when redrawn.
 */
class NameTextWatcher implements TextWatcher {
    final NewDishesAdapter adapter;
    final int position;

    NameTextWatcher(NewDishesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The key is the position fixed at construction, so a watcher reused on a recycled row
        // would write under its old position.
        adapter.look.callMap.put(position, s.toString());
    }
}
