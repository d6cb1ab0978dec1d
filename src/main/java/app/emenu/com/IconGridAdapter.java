/*
 * Grid adapter that pairs a list of drawable resource IDs with a parallel list of labels and
 * inflates gridview_item cells. Cells are reused through GridItemHolder tags. Each image gets its
 * position as its view ID and a MenuTouchListener bound to this adapter. The static
 * applyBrightness shifts an image's colours by a constant through a colour-matrix filter.
 */
package app.emenu.com;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class IconGridAdapter extends BaseAdapter {
    final SystemSettingsEntry entry;
    List icons;
    LayoutInflater inflater;
    List labels;

    public IconGridAdapter(SystemSettingsEntry entry, Context context, List icons, List labels) {
        this.entry = entry;
        this.icons = icons;
        this.labels = labels;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // The count follows icons only, so labels must hold at least as many entries as icons.
        return this.icons.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.icons.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        View currView = convertView;
        // Only a new cell is inflated and given a holder; a recycled cell already carries its
        // holder in its tag.
        if (currView == null) {
            currView = this.inflater.inflate(R.layout.gridview_item, null);
            holder = new GridItemHolder(this.entry);
            holder.label = (TextView) currView.findViewById(R.id.gridView_item_textView);
            holder.image = (ImageView) currView.findViewById(R.id.gridView_item_imageView);
            currView.setTag(holder);
        } else {
            holder = (GridItemHolder) currView.getTag();
        }
        holder.label.setText((CharSequence) this.labels.get(position));
        holder.label.setTextColor(Color.WHITE);
        holder.image.setImageResource((Integer) this.icons.get(position));
        // With the position as the view ID, code that receives only the view can read the cell
        // index through getId().
        holder.image.setId(position);
        // A new listener is attached on every bind and replaces the one left from the cell's
        // earlier position.
        holder.image.setOnTouchListener(new MenuTouchListener(this));
        return currView;
    }

    static void applyBrightness(IconGridAdapter iconGridAdapter, ImageView img, int intColor) {
        ColorMatrix filter = new ColorMatrix();
        // This 4x5 matrix keeps each channel's value and adds intColor to red, green and blue,
        // leaving alpha unchanged. For example, intColor 50 turns RGB (100,100,100) into
        // (150,150,150). Negative values darken, and results are clamped to 0–255.
        float[] colorModify = {1.0f, 0.0f, 0.0f, 0.0f, intColor, 0.0f, 1.0f, 0.0f, 0.0f, intColor, 0.0f, 0.0f, 1.0f, 0.0f, intColor, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        filter.set(colorModify);
        img.setColorFilter(new ColorMatrixColorFilter(filter));
    }
}
