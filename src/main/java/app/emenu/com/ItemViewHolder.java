/*
 * Holds the button and text view for one item; the constructor stores nothing.
 */
package app.emenu.com;

import android.widget.ImageButton;
import android.widget.TextView;

class ItemViewHolder {
    ImageButton button;
    TextView textView;

    ItemViewHolder(final OptionsPopupWindow popupWindow) {
    }
}
