/*
 * Toggles a dish's checked state when its list row is tapped, then rebuilds that row's display map
 * and has the adapter redraw. The title joins dish id, name, price per unit, quantity, request,
 * combo and a free hint, each labelled with text looked up by key.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

import app.ui.util.DialogXmlHelper;

import java.util.HashMap;

class DishItemClickListener implements AdapterView.OnItemClickListener {
   final MyLocalDishView dishView;

   DishItemClickListener(MyLocalDishView dishView) {
      this.dishView = dishView;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      HashMap row = new HashMap();
      String hintText;
      int rowNumber;
      int ifChecked;

      // Flips the flag on the dish at the tapped position, and the matching checked or unchecked
      // icon goes into the new row.
      if(((OrderItem)this.dishView.dishes.get(position)).checked) {
         ((OrderItem)this.dishView.dishes.get(position)).checked = false;
         ifChecked = R.drawable.myunchecked;
      } else {
         ((OrderItem)this.dishView.dishes.get(position)).checked = true;
         ifChecked = R.drawable.mychecked;
      }

      row.put("ItemImage", Integer.valueOf(ifChecked));
      // A freeFlag of "1" adds the looked-up free hint to the title; any other value leaves the
      // hint empty.
      if(((OrderItem)this.dishView.dishes.get(position)).freeFlag.equals("1")) {
         hintText = DialogXmlHelper.findValueByKey("FreeFlag");
      } else {
         hintText = "";
      }

      row.put("ItemTitle", ((OrderItem)this.dishView.dishes.get(position)).dishId + ((OrderItem)this.dishView.dishes.get(position)).dishName + " " + DialogXmlHelper.findValueByKey("TvPrice") + ((OrderItem)this.dishView.dishes.get(position)).price + "/" + ((OrderItem)this.dishView.dishes.get(position)).unit + " " + DialogXmlHelper.findValueByKey("TvNumber") + ((OrderItem)this.dishView.dishes.get(position)).number + " " + DialogXmlHelper.findValueByKey("TvRequire") + ((OrderItem)this.dishView.dishes.get(position)).requestName + " " + DialogXmlHelper.findValueByKey("TvCombo") + ((OrderItem)this.dishView.dishes.get(position)).comboId + " " + hintText);
      // Shown numbers start at 1, so position 0 is labelled "1 " followed by the dish name.
      rowNumber = position + 1;
      row.put("ItemText", rowNumber + " " + ((OrderItem)this.dishView.dishes.get(position)).dishName);
      // This replaces an entry, so items must already hold one at position.
      this.dishView.items.set(position, row);
      this.dishView.adapter.notifyDataSetChanged();
   }
}
