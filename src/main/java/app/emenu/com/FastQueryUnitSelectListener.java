/*
 * Spinner listener that copies the chosen entry's text into the code field of the
 * FastQueryRequireView passed in, so that view reads the current choice from its own field.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择套餐中的备注选项 监听类
 * 
 */
class FastQueryUnitSelectListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	private final FastQueryRequireView owner;

	FastQueryUnitSelectListener(FastQueryRequireView dishrequireview2) {
		owner = dishrequireview2;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Stores the selected item's text, not its position. onNothingSelected leaves the previous
		// code in place.
		owner.code = parent.getItemAtPosition(position).toString();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
