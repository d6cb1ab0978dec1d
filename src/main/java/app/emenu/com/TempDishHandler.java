package app.emenu.com;

import android.os.Handler;
import android.os.Message;

class TempDishHandler extends Handler {
	final TempDishActivity activity;
	
	TempDishHandler(TempDishActivity activity) {
		this.activity = activity;
	}
	
    /**
     * Runs on the creating thread's Looper; any code besides 28 is dropped.
     */
    public void handleMessage(Message message)
    {
      // Only message code 28 is forwarded to the activity
      if (message.what == 28)
        TempDishActivity.handleMessage(activity, message);
    }
}
