/*
 * On click, sets turnChecked and unchecks the combine radio button, so only the turn choice stays
 * selected.
 */
package app.emenu.com;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

class TableCheckClickListener implements View.OnClickListener {
	final MyTurnCombineTable table;
	
	TableCheckClickListener(MyTurnCombineTable table) {
		this.table = table;		
	}

    public void onClick(View arg0) {
    	this.table.turnChecked = true;
    	RadioButton checkbox1 = this.table.combineRadio;
        checkbox1.setChecked(false);
    }
 }
