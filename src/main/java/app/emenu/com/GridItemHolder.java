/*
 * View holder stored in a grid cell's tag; its constructor argument is unused.
 */
package app.emenu.com;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder {
    ImageView image;
    TextView label;

    GridItemHolder(SystemSettingsEntry systemSettingsEntry) {
    }
}
