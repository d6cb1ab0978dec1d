/*
 * Reacts to phone state broadcasts. It stores the incoming number in AppConfig.lastCardNo and
 * clears it when the phone goes idle. For other non-ringing states it opens the table screen and
 * brings this app's task to the front, or starts MainUI in a new task if no running task belongs
 * to this package.
 */
package app.emenu.com;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Iterator;
import java.util.List;

class PhoneStateReceiver extends BroadcastReceiver {	
	
	final MainUI ui;

	PhoneStateReceiver(MainUI ui) {
		this.ui = ui;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	final String action = intent.getAction();
    	if (action.equals("android.intent.action.PHONE_STATE") || action.equals("android.intent.action.PHONE_STATE2")) {
    		String phoneNumber = intent.getStringExtra("incoming_number");
    		if (phoneNumber != null && phoneNumber.length()>0) {
    			// A missing or empty number keeps the previous value.
    			if (!AppConfig.lastCardNo.equals(phoneNumber)) AppConfig.lastCardNo = phoneNumber; 
    		}
    		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    		String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
    		
    		if(stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                //挂机    
    			AppConfig.lastCardNo = "";	
    		} else if(stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                //响铃 
    		} else {
    	    	// Every state other than idle and ringing, such as off-hook, lands here.
    	    	MainUI.openTableActivity(this.ui);
    	    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	    	// Scans up to 100 running tasks and moves the first one whose top activity is from
    	    	// this package to the front.
    	    	List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(100);
    	    	boolean isOurActivityFirst = false;
    	    	for (Iterator<ActivityManager.RunningTaskInfo> i = recentTasks.iterator(); i.hasNext();) {
    	    	    ActivityManager.RunningTaskInfo task = i.next();
    	    	    if (task.topActivity.getPackageName().equals(context.getPackageName())) {
    	    	        am.moveTaskToFront(task.id, 0);
    	    	        isOurActivityFirst = true;
    	    	        break;
    	    	    }
    	    	}
    	    	if (!isOurActivityFirst) {
	    	        Intent restartIntent = new Intent(context, MainUI.class);
	    	        // SINGLE_TOP reuses MainUI when it is already on top instead of stacking
	    	        // another copy.
	    	        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	        context.startActivity(restartIntent);
    	    	}
                //其他
    		}
    	}
    }
}
