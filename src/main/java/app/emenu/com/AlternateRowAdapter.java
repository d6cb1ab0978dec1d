/*
 * Extends SimpleAdapter so each row it builds from the data list also gets an alternating
 * background, black title and text at fixed sizes, and a hidden image; SimpleAdapter still binds
 * the data to the views.
 */
package app.emenu.com;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

public class AlternateRowAdapter extends SimpleAdapter {
    private int[] rowColors = {1090519039, 1090378974};

    public AlternateRowAdapter(Context context, List coll, int resource, String[] keys, int[] ids) {
        super(context, coll, resource, keys, ids);
    }

    @Override // android.widget.SimpleAdapter, android.widget.Adapter
    public View getView(int position, View v, ViewGroup par) {
        View view = super.getView(position, v, par);
        // The colour is chosen by position modulo the array length, so rows 0, 2 and 4 take the
        // first colour and rows 1, 3 and 5 the second; recycled views are recoloured on every
        // call.
        view.setBackgroundColor(this.rowColors[position % this.rowColors.length]);
        TextView title = (TextView) view.findViewById(R.id.ItemTitle);
        TextView text = (TextView) view.findViewById(R.id.ItemText);
        ((ImageView) view.findViewById(R.id.ItemImage)).setVisibility(View.INVISIBLE);
        title.setTextColor(Color.BLACK);
        text.setTextColor(Color.BLACK);
        title.setTextSize(16.0f);
        text.setTextSize(18.0f);
        return view;
    }
}
