/*
 * Backs a list of CallRecord rows. Each row shows the number and remark, a formatted time,
 * editable name and label fields, and save and select buttons whose listeners get the row's two
 * fields and its record. Each row's text watchers and touch listener are bound to its position.
 * The row whose position equals selectedPosition takes focus and becomes look.searchField.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Lists CallRecord rows. Each row is inflated anew without reusing convertView, and edited name and
 * address text is restored from look.callMap and look.dishMap by position.
 */
class NewDishesAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	final NewDishesLook look;
	/**
	 * -1 means no row is selected, because list positions start at 0.
	 */
	int selectedPosition = -1;

	public NewDishesAdapter(NewDishesLook look,
			Activity activity, Context context, List records) {
        this.look = look;
		this.items = records;
		// The activity and context arguments are not used, and the inflater comes from look.
		this.inflater = ((LayoutInflater) look.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent)
	{
		 View row = this.inflater.inflate(
		            R.layout.calllog_item, null);

        TextView numberText = (TextView) row
                .findViewById(R.id.tvNumber);
        TextView dateText = (TextView) row
                .findViewById(R.id.tvDate);
        
        final EditText nameEdit = (EditText) row
                .findViewById(R.id.etName);

        final EditText labelEdit = (EditText) row
		        .findViewById(R.id.etAddr);

        final CallRecord record = (CallRecord)this.items.get(position);
        numberText.setText(record.number + "  -  " + record.remark);
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // SimpleDateFormat.format treats the Long as milliseconds since the epoch in the device
        // time zone, so 0 prints as 1970-01-01 00:00:00 when that zone is UTC. If date is text
        // that is not a number, Long.valueOf throws NumberFormatException.
        dateText.setText(dateFormat.format(Long.valueOf(record.date)));
        
        nameEdit.setText(record.name);
        labelEdit.setText(record.label);

        ((Button)row.findViewById(R.id.btnSave)).setOnClickListener(new SendOrderClickListener(this,labelEdit,nameEdit,record));
       
        ((Button)row.findViewById(R.id.btnSelect)).setOnClickListener(new SendDishOrderListener(this,labelEdit,nameEdit,record));

        labelEdit.addTextChangedListener(new AddressTextWatcher(this,position));

        labelEdit.setOnTouchListener(new AddressTouchListener(this,position));
        if(position == this.selectedPosition)
        {
        	labelEdit.requestFocus();
        	this.look.searchField = labelEdit;	
        }
        else
        	labelEdit.clearFocus();
        // This runs after AddressTextWatcher is attached, so restoring the saved text also fires
        // that watcher for this position, and a saved entry replaces record.label.
        if(this.look.dishMap.get(position) != null) 
            labelEdit.setText(this.look.dishMap.get(position));
        
        nameEdit.addTextChangedListener(new NameTextWatcher(this,position));
        // In the same way, a saved name replaces record.name and fires NameTextWatcher, which was
        // attached just before.
        if(this.look.callMap.get(position) != null) 
        	nameEdit.setText(this.look.callMap.get(position));
        
        return row;
	}
}
