/*
 * Logs the action of every broadcast it receives under the "airwork" tag. On phone-state changes
 * it also shows a short toast for the current call state (ringing, off-hook or idle) together with
 * the incoming-number extra.
 */
package app.emenu.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

public class BroadcastReceiverMgr extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("airwork","[Broadcast]"+action );
		
	    if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
	        Log.i("airwork", "[Broadcast]PHONE_STATE");
	        // When the extra is absent, getStringExtra returns null and the toast text ends in
	        // "null".
	        String number = intent
	                .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
	        TelephonyManager telephony = (TelephonyManager)
	                context.getSystemService(Context.TELEPHONY_SERVICE);
	        // Takes the state from TelephonyManager rather than from the intent; any other state
	        // value shows no toast.
	        switch (telephony.getCallState()) {
	            case TelephonyManager.CALL_STATE_RINGING:
	                Toast.makeText(context, "等待接电话="+number, Toast.LENGTH_SHORT).show();
	                break;
	            case TelephonyManager.CALL_STATE_OFFHOOK:
	                Toast.makeText(context, "通话中="+number, Toast.LENGTH_SHORT).show();
	                break;
	            case TelephonyManager.CALL_STATE_IDLE:
	            	Toast.makeText(context, "电话挂断="+number, Toast.LENGTH_SHORT).show();
	                break;
	        }
	    }
	}

}
