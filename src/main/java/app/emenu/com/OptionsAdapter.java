/*
 * Lists the popup's strings one row each, every row with a text view and a delete button. Rows are
 * reused through an ItemViewHolder stored in the view's tag. Listeners are attached again on every
 * bind, so each delete button carries the position the row was last bound at.
 */
package app.emenu.com;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionsAdapter extends BaseAdapter {
	final OptionsPopupWindow parent;
	ArrayList items;
	public OptionsAdapter(OptionsPopupWindow owner, ArrayList list) {
		super();
		this.parent = owner;
		this.items = list;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift after a deletion.
		return position;
	}

	/**
	 * The parent parameter hides the field of the same name, which is why this.parent is used to
	 * reach the popup.
	 */
	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View view, ViewGroup parent) {

		ItemViewHolder holder ;

		if (view == null) {
			
			view = this.parent.inflater.inflate(R.layout.wind_options_item, null);
			
			holder = new ItemViewHolder(this.parent);

			holder.textView = (TextView) view.findViewById(R.id.options_TextView_text);
			holder.button = (ImageButton)view.findViewById(R.id.options_button_delete);
			
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}

		holder.textView.setText((CharSequence) items.get(position));
		holder.textView.setOnClickListener(new PopupItemClickListener(this));

		holder.button.setOnClickListener(new DeleteClickListener(this,position));
		return view;
	}
}
