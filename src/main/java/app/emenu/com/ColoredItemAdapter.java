/*
 * Extends SimpleAdapter so each row gets alternating translucent red and blue backgrounds, text
 * sizes offset by AppConfig.requireIndex, and fixed text colours. Each row's image also gets a
 * click listener that can tell which row it belongs to.
 */
package app.emenu.com;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ColoredItemAdapter extends SimpleAdapter {
	Handler handler = null;	
	
    /**
     * Alpha 0x30 makes both colours mostly transparent behind the row text.
     */
    private int[] colors = new int[] { 0x30FF0000, 0x300000FF };
    
    public ColoredItemAdapter(Context context,
            List<? extends Map<String, ?>> data, int resource, String[] from,
            int[] to, Handler h) {
        super(context, data, resource, from, to);
        
        this.handler = h;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Even positions get red and odd positions get blue; for example, position 5 gives 5 % 2 =
        // 1.
        int colorPos = position % colors.length;
        View view = super.getView(position, convertView, parent);
        view.setBackgroundColor(colors[colorPos]);
        
        TextView txtFloorTitle = (TextView) view.findViewById(R.id.ItemTitle);
        // requireIndex shifts all three sizes together, so the title and state always stay 4 units
        // smaller than the name.
        txtFloorTitle.setTextSize(AppConfig.requireIndex + 16);
        
        TextView txtTableName = (TextView) view.findViewById(R.id.ItemText);
        txtTableName.setTextSize(AppConfig.requireIndex + 20);

        TextView txtTableState = (TextView) view.findViewById(R.id.ItemTextSecond);
        txtTableState.setTextSize(AppConfig.requireIndex + 16);
        
        ImageView imgView = (ImageView) view.findViewById(R.id.ItemImage);
        // The row position is stored as the tag so the listener can find its row, and a recycled
        // view has its tag overwritten here on each call.
        imgView.setTag(Integer.valueOf(position));
        imgView.setOnClickListener(new TagClickListener(ColoredItemAdapter.this));

        txtFloorTitle.setTextColor(Color.BLUE);
        txtTableState.setTextColor(Color.BLACK);
        txtTableName.setTextColor(Color.BLACK);        
        return view;        
    }
}
