/*
 * Turns printing off in AppConfig, then closes the require screen with RESULT_OK and a "refresh"
 * flag set to true.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ResultReturnClickListener implements View.OnClickListener {
	final MyListViewRequire require;
	
	ResultReturnClickListener(MyListViewRequire require) {
		this.require = require;		
	}
    public void onClick(View arg0) {
    	AppConfig.printEnabled = false;
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", true);
        // The result, including the refresh flag, reaches the activity that started this screen
        // through its onActivityResult.
        Intent intent = new Intent(this.require, MyDishInfo.class);
        intent.putExtras(bundle);
        this.require.setResult(Activity.RESULT_OK, intent);
        this.require.finish();
    }
 }
