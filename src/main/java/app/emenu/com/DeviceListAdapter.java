package app.emenu.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the strings in items, one TextView row each; item ids are the positions.
 */
class DeviceListAdapter extends BaseAdapter {
    final BtDevicesList list;
    LayoutInflater inflater;
    List items;

    public DeviceListAdapter(BtDevicesList paramBtDevicesList, Context paramContext, List paramList) {
        list = paramBtDevicesList;
        inflater = LayoutInflater.from(paramContext);
        items = paramList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        BtDeviceViewHolder holder;
        // Rows are recycled: a new row stores its holder in the tag, and a reused row reads it
        // back.
        if (paramView == null) {
            paramView = inflater.inflate(R.layout.listview_item, null);
            holder = new BtDeviceViewHolder(list);
            holder.nameView = ((TextView) paramView.findViewById(R.id.wind_listView_item));
            paramView.setTag(holder);
        } else {
            holder = (BtDeviceViewHolder) paramView.getTag();
        }
        // items must hold CharSequence values, or the cast throws.
        holder.nameView.setText((CharSequence)items.get(paramInt));
        return paramView;
    }
}
