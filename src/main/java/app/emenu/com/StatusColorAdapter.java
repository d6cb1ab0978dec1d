/*
 * SimpleAdapter that colours each row by its ItemStatus text. Exactly "0" gives a green background
 * with black text; anything else, including empty text, gives red with white text.
 */
package app.emenu.com;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class StatusColorAdapter extends SimpleAdapter
{
    public StatusColorAdapter(Context context,
                              List<? extends Map<String, ?>> data, int resource, String[] from,
                              int[]to) {
        super(context, data, resource, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get item object
        View view = super.getView(position, convertView, parent);
        // Reference to item object elements
        TextView textView = (TextView)view.findViewById(R.id.ItemText);
        // The row layout must contain both ItemText and ItemStatus, or the calls below throw on
        // null.
        TextView statusView = (TextView)view.findViewById(R.id.ItemStatus);
        // Set colors by status
        if(statusView.getText().toString().equals("0")) {
            // Each branch sets both the background and the text colour, so a recycled row never
            // keeps the previous row's colours.
            view.setBackgroundColor(Color.GREEN);
            textView.setTextColor(Color.BLACK);
        } else {
            view.setBackgroundColor(Color.RED);
            textView.setTextColor(Color.WHITE);
        }
        return view;
    }

}
