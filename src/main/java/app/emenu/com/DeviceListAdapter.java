/*
 * Shows each entry of the given list as one text row, using BtDeviceViewHolder to keep the row's
 * TextView between recycles. The list reference is kept, not copied, so entries added to it later
 * show up once the adapter redraws.
 */
package app.emenu.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class DeviceListAdapter extends BaseAdapter {
    final BtDevicesList list;
    LayoutInflater inflater;
    List items;

    public DeviceListAdapter(BtDevicesList devicesList, Context context, List items) {
        list = devicesList;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same item only while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BtDeviceViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item, null);
            holder = new BtDeviceViewHolder(list);
            holder.nameView = ((TextView) convertView.findViewById(R.id.wind_listView_item));
            convertView.setTag(holder);
        } else {
            holder = (BtDeviceViewHolder) convertView.getTag();
        }
        // Each item must be a CharSequence, such as the "name  |  address" strings; any other type
        // throws on this cast.
        holder.nameView.setText((CharSequence)items.get(position));
        return convertView;
    }
}
