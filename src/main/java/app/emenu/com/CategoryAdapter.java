/*
 * Array adapter that draws each category row from the given layout. It shows the item's code as a
 * black title and, when the item's count is positive, shows the count in blue.
 */
package app.emenu.com;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;


/**
 * 大分类
 * 
 */
public class CategoryAdapter extends ArrayAdapter {
	/**
	 * Layout inflated for every row.
	 */
	private int resourceId;
	Context context=null;

	public CategoryAdapter(Context context, int textViewResourceId,
			Handler mHandler) {
		super(context, textViewResourceId);
		this.context=context;
		resourceId = textViewResourceId;
	}

	/**
	 * A new row is inflated on every call, and convertView is not reused. Items must be CodeNameItem.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(resourceId, null);
		CodeNameItem cu = (CodeNameItem) getItem(position);
		
		TextView cTextView = (TextView) view.findViewById(R.id.title);
		cTextView.setText(cu.getCode());
		cTextView.setTextColor(Color.BLACK);
		// Text size is 18 plus AppConfig.requireIndex.
		cTextView.setTextSize(18+AppConfig.requireIndex);
		cTextView.setBackgroundResource(R.drawable.newtypebig);
		// Only positive counts fill the total view; for zero or negative counts it keeps whatever
		// text the layout gives it.
		if (cu.getCount() > 0) {
			TextView totalTextView = (TextView) view.findViewById(R.id.total);
			// The trailing space is part of the shown text, e.g. a count of 3 shows as "3 ".
			totalTextView.setText(cu.getCount() + " ");
			totalTextView.setTextColor(Color.BLUE);
			totalTextView.setTextSize(18+AppConfig.requireIndex);
		}

		return view;
	}


}
