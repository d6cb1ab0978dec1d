/*
 * SimpleAdapter for rows with a title, a text and an image. Each image gets an
 * ItemImageAdapterClickListener and its row position as a tag, and each row is styled by whether
 * its title is empty. The Handler passed in is kept in a package-visible field.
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

public class ItemImageAdapter  extends SimpleAdapter
    {
        // Used to link to the UI handle to process data
        Handler handler = null;
        /**
         * ARGB row backgrounds whose high byte sets partial transparency: index 0 is for rows with
         * a title, index 1 for rows without one.
         */
        private int[] colors = new int[]{0x40FFFFFF, 0x80FDDCDE};
        public ItemImageAdapter(Context context,
                                List<? extends Map<String, ?>> data, int resource, String[] from,
                                int[]to, Handler handler) {
            super(context, data, resource, from, to);
            this.handler = handler;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get item object
            View view = super.getView(position, convertView, parent);
            // Reference to item object elements
            TextView itemTitle = (TextView)view.findViewById(R.id.ItemTitle);
            // The row layout must contain ItemTitle, ItemText and ItemImage, or findViewById
            // returns null and the calls below throw.
            TextView itemText = (TextView)view.findViewById(R.id.ItemText);
            ImageView image = (ImageView)view.findViewById(R.id.ItemImage);

            // Assign an event to each button
            image.setTag(position);
            // A new listener is set on every getView call, recycled views included, so the
            // position tag is what tells rows apart on click.
            image.setOnClickListener(new ItemImageAdapterClickListener(this));

            // Rows without a title get a different background, text color and no image
            itemTitle.setTextColor(Color.RED);
            itemText.setTextColor(Color.BLACK);
            itemTitle.setTextSize(16);
            itemText.setTextSize(18);
            // Both branches set the background, text colour and image visibility, so a recycled
            // convertView can't keep the previous row's style.
            if(itemTitle.getText().toString().length() ==0 ) {
                view.setBackgroundColor(colors[1]);
                itemText.setTextColor(Color.BLUE);
                // INVISIBLE keeps the image's space in the layout, unlike GONE, so the text column
                // stays aligned.
                image.setVisibility(View.INVISIBLE);

            }else {
                view.setBackgroundColor(colors[0]);
                itemText.setTextColor(Color.BLACK);
                image.setVisibility(View.VISIBLE);
            }
            return view;
        }

}
