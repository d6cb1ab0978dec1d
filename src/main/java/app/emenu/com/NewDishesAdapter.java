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
 * Lists CallRecord rows. Each row is inflated anew without reusing paramView, and edited name and
 * address text is restored from look.callMap and look.dishMap by position.
 */
class NewDishesAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	final NewDishesLook look;
	/**
	 * -1 means no row takes focus.
	 */
	int selectedPosition = -1;

	public NewDishesAdapter(NewDishesLook paramNewDishesLook,
			Activity activity, Context paramContext, List paramList) {
        this.look = paramNewDishesLook;
		this.items = paramList;
		this.inflater = ((LayoutInflater) paramNewDishesLook.getSystemService("layout_inflater"));
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int paramInt)
	{
		return this.items.get(paramInt);
	}

	public long getItemId(int paramInt)
	{
		// Every row reports id 0.
		return 0L;
	}

	public View getView(final int position, View paramView,
			ViewGroup paramViewGroup)
	{
		 View localView1 = this.inflater.inflate(
		            R.layout.calllog_item, null);

        TextView localTextView1 = (TextView) localView1
                .findViewById(R.id.tvNumber);
        TextView localTextView2 = (TextView) localView1
                .findViewById(R.id.tvDate);
        
        final EditText localEditText1 = (EditText) localView1
                .findViewById(R.id.etName);

        final EditText localEditText2 = (EditText) localView1
		        .findViewById(R.id.etAddr);

        final CallRecord localCallRecord = (CallRecord)this.items.get(position);
        localTextView1.setText(localCallRecord.number + "  -  " + localCallRecord.remark);
        
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // callTime is epoch milliseconds, formatted in the device time zone.
        localTextView2.setText(localSimpleDateFormat.format(Long.valueOf(localCallRecord.date)));
        
        localEditText1.setText(localCallRecord.name);
        localEditText2.setText(localCallRecord.label);

        ((Button)localView1.findViewById(R.id.btnSave)).setOnClickListener(new SendOrderClickListener(this,localEditText2,localEditText1,localCallRecord));
       
        ((Button)localView1.findViewById(R.id.btnSelect)).setOnClickListener(new SendDishOrderListener(this,localEditText2,localEditText1,localCallRecord));

        // A fresh EditText is made on every call, so each watcher and touch listener carries only
        // its own row's position.
        localEditText2.addTextChangedListener(new AddressTextWatcher(this,position));

        localEditText2.setOnTouchListener(new AddressTouchListener(this,position));
        // Only the row at selectedPosition gets focus and becomes look.searchField.
        if(position == this.selectedPosition)
        {
        	localEditText2.requestFocus();
        	this.look.searchField = localEditText2;	
        }
        else
        	localEditText2.clearFocus();
        // Saved text replaces the record's address. Unlike the setText above, this one runs after
        // the watcher is attached, so it also fires the watcher.
        if(this.look.dishMap.get(position) != null) 
            localEditText2.setText(this.look.dishMap.get(position));
        
        localEditText1.addTextChangedListener(new NameTextWatcher(this,position));
        // The name watcher is attached first, so restoring saved text also fires it.
        if(this.look.callMap.get(position) != null) 
        	localEditText1.setText(this.look.callMap.get(position));
        
        return localView1;
	}
}
