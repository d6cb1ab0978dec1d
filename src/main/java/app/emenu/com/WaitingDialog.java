/*
 * Shows a waiting window at half the display size that the user cannot close. Its scrollable text
 * starts from the "1" extra of the launching intent, and textReceiver listens for broadcasts with
 * the WAITING_DIALOG_TEXT action. A Timer runs RefreshTask every 40 seconds, first after 40
 * seconds, until onDestroy cancels it. onDestroy also unregisters the receiver and shows message
 * as a toast when it is non-empty.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

public class WaitingDialog extends Activity {
	TextView messageView = null;
	String message = "";
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_dialog);

		Display d = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		Point outSize = new Point();
		d.getSize(outSize);
		params.height = (int) (outSize.y * 0.5);
		params.width = (int) (outSize.x * 0.5);
		this.getWindow().setAttributes(params);
		// Together with the Back-key override below, this keeps the user from closing the window.
		this.setFinishOnTouchOutside(false);

		messageView = (TextView) this.findViewById(R.id.waiting_dialog_textView_Text);
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

		IntentFilter filter = new IntentFilter("ylht.emenu.com.bluetooth.action.WAITING_DIALOG_TEXT");
		this.registerReceiver(textReceiver, filter);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String text = bundle.getString("1");
			if (text != null) {
				messageView.setText(text);
			}
		}

		timer = new Timer();
        timer.schedule(new RefreshTask(this), 40000, 40000);
	}

	/**
	 * The field initializer runs before onCreate, so the receiver already exists when it is
	 * registered.
	 */
	public final BroadcastReceiver textReceiver = new WaitingDialogReceiver(this);

	@Override
	protected void onDestroy() {
		// message starts empty, so the toast appears only when message has been changed by the
		// time of destroy.
		if (!message.equals("")) {
			MessageToast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		this.unregisterReceiver(textReceiver);
		timer.cancel();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, which stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
