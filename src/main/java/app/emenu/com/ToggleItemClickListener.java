/*
 * Flips the enabled flag of the clicked requirement and swaps its checkbox icon, then rebuilds
 * that row's map from the item's label and value and notifies the adapter. requires and items must
 * stay aligned by index, because one position addresses both.
 */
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> item = new HashMap<>();
        int resId;
        // An enabled item becomes disabled with the unchecked icon; a disabled one becomes enabled
        // with the checked icon.
        if (((LabelValueItem) listView.requires.get(position)).isEnabled()) {
            ((LabelValueItem) listView.requires.get(position)).setEnabled(false);
            resId = R.drawable.myunchecked;
        } else {
            ((LabelValueItem) listView.requires.get(position)).setEnabled(true);
            resId = R.drawable.mychecked;
        }
        // The row map is rebuilt with keys ItemImage, ItemTitle and ItemText, replacing position
        // position in items before adapter is notified.
        item.put("ItemImage", resId);
        item.put("ItemTitle", ((LabelValueItem) listView.requires.get(position)).getLabel());
        item.put("ItemText", ((LabelValueItem) listView.requires.get(position)).getValue());
        // set replaces the row instead of inserting one, so the list length stays the same; a
        // position out of range throws.
        listView.items.set(position, item);
        listView.adapter.notifyDataSetChanged();
    }

    ToggleItemClickListener(MyListViewRequire requires) {
        listView = requires;
    }
}
