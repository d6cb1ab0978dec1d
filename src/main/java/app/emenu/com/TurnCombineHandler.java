/*
 * Handles message 28 using the result in arg1. A value of 0 shows a failure dialog with a
 * DismissFinishListener OK button. Values 1 and 2 show the server's lines, or a timeout text when
 * no list came and commMode is 2.
 */
package app.emenu.com;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import app.ui.util.DialogXmlHelper;

import java.util.List;

class TurnCombineHandler extends Handler {
	final MyTurnCombineTable table;
	
	TurnCombineHandler(MyTurnCombineTable table) {
		this.table = table;		
	}

	@Override
	public void handleMessage(Message msg) {
		MyTurnCombineTable table = this.table;
		if (msg.what!=28) return;
		int defaultMode = MyTurnCombineTable.defaultMode;
		List<String> infoList = (List<String>)msg.obj;
		
		switch (msg.arg1) {
        case 0:
        	new AlertDialog.Builder(table)
    		.setTitle("Info").setMessage("Failed.....！")
		    .setPositiveButton("OK", new DismissFinishListener(table))
		    .create().show();
            break;
        case 1:
        case 2:
        	String sz = "";
        	if (infoList!=null) {
		    	// The loop starts at index 1, so the first entry is left out; for example,
		    	// ["x","a","b"] shows "a\nb\n".
		    	for (int i=1; i<infoList.size(); i++)
		    	{
		    		sz =  sz + infoList.get(i) + "\n";
		    	}
        	} 
        	else
        	{
        		// Without a list, the timeout text is shown only when commMode is 2. Otherwise
        		// nothing is shown.
        		if (AppConfig.commMode != 2) break;
		    	sz  = DialogXmlHelper.findValueByKey("StrServerTimeOut");
        	}
		    table.showInfo(sz);
	        break;
		}
	} 
}
