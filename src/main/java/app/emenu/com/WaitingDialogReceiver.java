/*
 * Listens for waiting-dialog text broadcasts. Depending on a boolean extra, it either updates the
 * dialog's visible message or stores the text on the dialog and closes it.
 */
package app.emenu.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WaitingDialogReceiver extends BroadcastReceiver
{
	final WaitingDialog dialog;
	
	WaitingDialogReceiver(WaitingDialog waitingDialog) {
		dialog = waitingDialog;
	}
	
    public void onReceive(Context context, Intent intent)
    {
      if ("ylht.emenu.com.bluetooth.action.WAITING_DIALOG_TEXT".equals(intent.getAction()))
      {
        // Extra "1" carries the text; extra "2" asks to close the dialog with it
        String str = intent.getExtras().getString("1");
        // A missing "2" extra reads as false, so such intents only update the shown text.
        if (intent.getExtras().getBoolean("2"))
        {
          dialog.message = str;
          dialog.finish();
        }
        else
        {
        	dialog.messageView.setText(str);
        }
      }
    }
}
