/*
 * Extends SimpleAdapter so rows get alternating translucent backgrounds, fixed text colours, text
 * sizes offset by AppConfig.requireIndex, and two clickable images. Each image is tagged with its
 * row position, and its click listener reads that tag and posts a message to the handler passed in
 * at construction.
 */
package app.emenu.com;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ColoredListAdapter extends SimpleAdapter{
	Handler handler=null;
	
	public ColoredListAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to,Handler h) {
		super(context, data, resource, from, to);
		handler=h;
	}

	/**
	 * Two ARGB colours, both with alpha 0x40; rows alternate between them.
	 */
	private int[] colors=new int[]{0x40ffffff,0x40fddcde};
	
@Override
	//在listview滚动，一屏放不下时需要生成每条item时调用
	public View getView(int position, View convertView, ViewGroup parent) {		
		View view=super.getView(position, convertView, parent);
		// Position 0 takes colors[0], position 1 takes colors[1], and position 2 takes colors[0]
		// again.
		int colorPos=position%colors.length;
		view.setBackgroundColor(colors[colorPos]);
		
        TextView tvItem=(TextView) view.findViewById(R.id.ItemTitle);
        TextView tvItem2=(TextView) view.findViewById(R.id.ItemTextSecond);
        tvItem.setTextColor(0xff0000ff);
        // Sizes grow with requireIndex; for example, 2 gives 17 for the title and 21 for the
        // second line.
        tvItem.setTextSize(15+ AppConfig.requireIndex);
        tvItem2.setTextColor(0xff000000);
        tvItem2.setTextSize(19+ AppConfig.requireIndex);
        
        ImageView imageView=(ImageView) view.findViewById(R.id.ItemImage);
        ImageView imageView2=(ImageView) view.findViewById(R.id.ItemImage2);
		// Tags are set on every call because a recycled view may still carry an older position.
		imageView.setTag(position);
		imageView2.setTag(position); 
        imageView.setOnClickListener(new ItemImageClickListener(this));
        imageView2.setOnClickListener(new ItemSecondImageClickListener(this));
        
        return view;
	}
}
