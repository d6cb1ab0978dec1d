/*
 * Feeds a Gallery with images loaded from a fixed array of file paths, repeating them endlessly.
 * The count is Integer.MAX_VALUE and each position maps to paths[position % paths.length], so
 * scrolling keeps cycling through the list. A fresh ImageView is built on every call, sized 163 by
 * 106, and given the background resource read from the theme at construction.
 */
package app.emenu.com;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;

public class PicGalleryAdapter extends BaseAdapter {

    private Context context;
    private String[] paths;
    int backgroundRes;

    public PicGalleryAdapter(Context c, String[] p) {
        context = c;
        paths = p;
        TypedArray ta = c.obtainStyledAttributes(ThemeResources.themeAttrs);
        // Takes the first attribute of ThemeResources.themeAttrs, or 0 when it does not resolve;
        // the array is recycled straight after.
        backgroundRes = ta.getResourceId(0, 0);
        ta.recycle();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img = new ImageView(this.context);
        // With 3 paths, position 7 shows paths[1]. A missing file or an out-of-memory decode
        // leaves the view without a picture, but it keeps its size and background.
        if (new File(paths[position % paths.length]).exists()) {
            try {
                img.setImageDrawable(Drawable.createFromPath(paths[position % paths.length]));
            }
            catch (java.lang.OutOfMemoryError e) {
            }
        }
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(new Gallery.LayoutParams(163, 106));
        img.setBackgroundResource(backgroundRes);
        return img;
    }
}
