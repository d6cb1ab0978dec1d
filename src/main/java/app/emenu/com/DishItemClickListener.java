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

   /**
    * A tap flips the row's checked flag and rebuilds that row's map with the matching icon, title
    * and note, then refreshes the list.
    */
   public void onItemClick(AdapterView parent, View view, int Position, long id) {
      HashMap HashMapItem = new HashMap();
      String hintText;
      int LastChecked;
      int ifChecked;

      if(((OrderItem)this.dishView.dishes.get(Position)).checked) {
         ((OrderItem)this.dishView.dishes.get(Position)).checked = false;
         ifChecked = R.drawable.myunchecked;
      } else {
         ((OrderItem)this.dishView.dishes.get(Position)).checked = true;
         ifChecked = R.drawable.mychecked;
      }

      HashMapItem.put("ItemImage", Integer.valueOf(ifChecked));
      // A freeFlag of "1" appends the localized free hint; any other value appends nothing.
      if(((OrderItem)this.dishView.dishes.get(Position)).freeFlag.equals("1")) {
         hintText = DialogXmlHelper.findValueByKey("FreeFlag");
      } else {
         hintText = "";
      }

      HashMapItem.put("ItemTitle", ((OrderItem)this.dishView.dishes.get(Position)).dishId + ((OrderItem)this.dishView.dishes.get(Position)).dishName + " " + DialogXmlHelper.findValueByKey("TvPrice") + ((OrderItem)this.dishView.dishes.get(Position)).price + "/" + ((OrderItem)this.dishView.dishes.get(Position)).unit + " " + DialogXmlHelper.findValueByKey("TvNumber") + ((OrderItem)this.dishView.dishes.get(Position)).number + " " + DialogXmlHelper.findValueByKey("TvRequire") + ((OrderItem)this.dishView.dishes.get(Position)).requestName + " " + DialogXmlHelper.findValueByKey("TvCombo") + ((OrderItem)this.dishView.dishes.get(Position)).comboId + " " + hintText);
      // Row numbers shown start at 1, so position 0 is shown as "1".
      LastChecked = Position + 1;
      HashMapItem.put("ItemText", LastChecked + " " + ((OrderItem)this.dishView.dishes.get(Position)).dishName);
      // This replaces an entry, so items must already hold one at Position.
      this.dishView.items.set(Position, HashMapItem);
      this.dishView.adapter.notifyDataSetChanged();
   }
}
