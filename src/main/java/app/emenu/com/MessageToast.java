/*
 * Builds a toast whose content view is inflated from the wtoast layout, showing the given text
 * large and blue in its title view and anchored to the bottom of the screen.
 */
package app.emenu.com;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class MessageToast extends Toast {
	
	protected MessageToast() {
		super(null);
	}
	
    public static Toast makeText(Context context, CharSequence text, int duration)
    {
    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View tv = inflater.inflate(R.layout.wtoast, null);
    	TextView title = (TextView)tv.findViewById(R.id.wtoast_textView_title);
    	title.setText(text);
    	// The single-argument setTextSize uses scaled pixels, so this is 40sp.
    	title.setTextSize(40);
    	title.setTextColor(Color.BLUE);
    	Toast toast = new Toast(context);
    	toast.setView(tv);
    	// Zero offsets keep the toast at the bottom edge with no shift.
    	toast.setGravity(Gravity.BOTTOM, 0, 0);
    	toast.setDuration(duration);
    	return toast;
    }
}
