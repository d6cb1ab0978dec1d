/*
 * Runs the login window. It sizes itself to 80% by 70% of the display, lets the user pick or type
 * an account, and passes the account and password to LoginPresenter. A result for request 508
 * fills in the user name and sends a packet built from it through
 * DialogXmlHelper.sendCommandWithBytes, tagged with the login broadcast action. loginReceiver
 * listens for that same action; it is registered in onCreate and unregistered in onDestroy, so
 * those two calls must stay paired.
 */
package app.emenu.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.ui.util.DialogXmlHelper;

public class UserLogin extends Activity {
	public String userName = "";
	public String savedPassword = "";

	OptionsPopupWindow accountPopup;

	RelativeLayout layout;
	EditText userNameField = null;
	EditText passwordField;
	private Button idCardButton;
	private ImageButton userNameButton;
	private Button okButton;
	private ImageButton quitButton;

	CheckBox rememberCheckBox;

	private ViewGroup.LayoutParams params;

	LoginPresenter presenter;
	public final BroadcastReceiver loginReceiver = new LoginResponseReceiver(this);

	@SuppressLint("HandlerLeak")
	Handler handler = new LoginMessageHandler(this);

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);

		this.setFinishOnTouchOutside(false);

		Display d = this.getWindowManager().getDefaultDisplay();
		params = this.getWindow().getAttributes();
		Point outSize = new Point();
		d.getSize(outSize);
		// For a 1080 by 1920 display the window becomes 864 wide and 1344 tall.
		params.height = (int) (outSize.y * 0.7);
		params.width = (int) (outSize.x * 0.8);
		this.getWindow().setAttributes((WindowManager.LayoutParams) params);

		presenter = new LoginPresenter(this);

		layout = (RelativeLayout)findViewById(R.id.userLogin_RelativeLayout);
		userNameField = (EditText) findViewById(R.id.userLogin_EditView_userName);
		passwordField = (EditText) findViewById(R.id.userLogin_EditView_password);
		idCardButton = (Button) findViewById(R.id.userLogin_Button_IDCard);
		userNameButton = (ImageButton) findViewById(R.id.userLogin_imageButton_userName);
		// The presenter must already exist here, because the popup takes its accounts list along
		// with the handler.
		accountPopup = new OptionsPopupWindow(this, presenter.accounts, handler, 600, 400);

		rememberCheckBox = (CheckBox) this.findViewById(R.id.userLogin_checkBox_rememberpwd);

		userNameButton.setOnClickListener(new PopupShowListener(this));

		idCardButton.setOnClickListener(new IdCardLoginClickListener(this));

		okButton = (Button) findViewById(R.id.userLogin_Button_OK);
		okButton.setOnClickListener(new UserLoginClickListener(this));

		quitButton = (ImageButton) findViewById(R.id.userLogin_button_Quit);
		quitButton.setOnClickListener(new UserLoginCloseListener(this));

		IntentFilter filter = new IntentFilter("ylht.emenu.com.userlogin.action.ACTION_USER_LOGIN");
		this.registerReceiver(loginReceiver, filter);
	}

	public void login(){
		String code = userNameField.getText().toString();
		// A code longer than eight characters is dropped without any message. An empty code still
		// reaches the presenter.
		if (code.length() > 8) {
			return;
		}

		String pwd = "";
		// With remember checked, the stored savedPassword is sent; otherwise the password is an
		// empty string.
		if (rememberCheckBox.isChecked()) {
			pwd = savedPassword;
		}

		presenter.put(code, pwd);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 508 with RESULT_OK is handled, and the extra under key "1" becomes the user
		// name.
		if (requestCode == 508 && resultCode == Activity.RESULT_OK) {
			String content = data.getStringExtra("1");
			userNameField.setText(content);

			// The same text is wrapped by PacketBuilder with code 0x78 and sent tagged with the
			// action that loginReceiver is registered for.
			byte[] param = PacketBuilder.buildPacket((byte) 0x78, content);
			DialogXmlHelper.sendCommandWithBytes(this, 1,
					param, "ylht.emenu.com.userlogin.action.ACTION_USER_LOGIN");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消注册广播接收器
		this.unregisterReceiver(loginReceiver);
	}
}
