/*
 * Handles taps on the dish category list: it animates the tapped title, records the category in
 * AppConfig, shows its label and reloads dishes with search mode off.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

//下列对象为：菜种ListView的单击监听
class ItemSelectListener implements AdapterView.OnItemClickListener {	
	final DishMenuView helper; //引用外部类DishMenuView
	ItemSelectListener(DishMenuView h) {
		helper=h;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView title = (TextView) view.findViewById(R.id.title);
		
		title.setAnimation(helper.translateAnimation); 
		title.startAnimation(helper.translateAnimation);			
		
		// cachedCode is filled from getName() and cachedName from getCode(); cachedName is what
		// the header text then shows.
		AppConfig.cachedCode=helper.dishTypes.get(position).getName();
		AppConfig.cachedName=helper.dishTypes.get(position).getCode();
		
		helper.dishTypeText.setText(AppConfig.cachedName);
		helper.searchMode=false;
		helper.loadDishes(false);
	}
}
