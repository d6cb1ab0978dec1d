package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换要求项的选中状态并刷新列表
 *
 */
class ToggleItemClickListener implements AdapterView.OnItemClickListener {
    final MyListViewRequire listView;

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Map<String, Object> item = new HashMap<>();
        int resId;
        // Flips the tapped entry's enabled flag and picks the matching check icon.
        if (((LabelValueItem) listView.requires.get(paramInt)).isEnabled()) {
            ((LabelValueItem) listView.requires.get(paramInt)).setEnabled(false);
            resId = R.drawable.myunchecked;
        } else {
            ((LabelValueItem) listView.requires.get(paramInt)).setEnabled(true);
            resId = R.drawable.mychecked;
        }
        // The row map is rebuilt with keys ItemImage, ItemTitle and ItemText, replacing position
        // paramInt in items before adapter is notified.
        item.put("ItemImage", resId);
        item.put("ItemTitle", ((LabelValueItem) listView.requires.get(paramInt)).getLabel());
        item.put("ItemText", ((LabelValueItem) listView.requires.get(paramInt)).getValue());
        listView.items.set(paramInt, item);
        listView.adapter.notifyDataSetChanged();
    }

    ToggleItemClickListener(MyListViewRequire requires) {
        listView = requires;
    }
}
