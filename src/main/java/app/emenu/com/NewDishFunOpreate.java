/*
 * Runs the main ordering screen: it loads terminal and server settings from the local parameter
 * table, builds three action-bar tabs that each show a page fragment, and answers menu actions
 * such as opening, changing, moving or cancelling a table, calling all, changing the password and
 * logging in. Most actions first check AppConfig.sessionToken and show a login prompt when it is
 * empty. Server requests are fixed-width text frames: a padded command code, posCode, CRLF, then
 * padded fields, sent through NetworkTask with the shared static messageHandler. It also sends
 * card sales to a local HTTP payment endpoint, reads the saved XML reply, and prints the bill
 * through the static orderListener when the sale succeeds.
 */
package app.emenu.com;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.util.DialogXmlHelper;
import app.util.text.MessageFormatter;

import static app.ui.util.DialogXmlHelper.findValueByKey;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class NewDishFunOpreate extends FragmentActivity implements android.app.ActionBar.TabListener {

	/**
	 * Static and created anew in each onCreate, so static code such as sendPaymentRequest and
	 * every NetworkTask built here use the handler of the latest instance.
	 */
	static Handler messageHandler;
	/**
	 * Static; when non-null, onResume refreshes it on every resume after the first while
	 * AppConfig.isBusy is set.
	 */
	static DishMenuView pollingTask = null;
	/**
	 * Holds the table-number editor from the latest modify-table or open-table dialog, so the
	 * confirm listeners built with this activity can read what was typed.
	 */
	EditText tableEditText = null;
	/**
	 * Guest count sent in the open-table and turn-table frames, padded to three characters; it
	 * starts at 1.
	 */
	int guestCount = 1;
	String userName = "";
	String password = "";
	String para7;
	String para8;
	/**
	 * Lets onResume skip the refresh on the first resume, right after onCreate has built the
	 * screen.
	 */
	private Boolean firstResume = true;
	private Thread pollThread = null;

	public static final int NONE_VALUE = 0;
	/**
	 * Static; onResume reloads and redraws its orders, and a successful card sale calls printBill
	 * on it, both only when it is non-null.
	 */
	static DishOrderView orderListener = null;
	/**
	 * onActivityResult ignores any result whose request code differs from this value.
	 */
	private int requestCode = 22015;

	/**
	 * Sends a code-list request synchronously and stores the first comma field of each qualifying
	 * reply line into AppConfig.requireCodes.
	 */
	public void loadDishCodes() {
		List<String> regList = new ArrayList<String>();
		NetworkTask task = new NetworkTask(AppConfig.serverIp,
				AppConfig.serverPort, this);
		StringBuilder tempString = new StringBuilder();
		String requiredString = " ";
		try {
			// The command code is padded or cut to five GB2312 bytes. "GQLB" is four ASCII bytes,
			// so the else branch adds one space and gives "GQLB ".
			int maxLength = 5;
			byte[] src = "GQLB".getBytes("GB2312");
			if (src.length > maxLength) {
				byte[] dst = new byte[5];
				System.arraycopy(src, 0, dst, 0, maxLength);
				try {
					requiredString = new String(dst, "GB2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				requiredString = "GQLB" + "                                                              "
						.substring(0, 5 - src.length);
			}

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The frame is the code field, posCode and CRLF, followed by the fixed key string.
		// Replies also go to messageHandler.
		List<String> tempList = task.sendRequest(
				tempString.append(requiredString).append(AppConfig.posCode).append("\r\n")
						+ "1111111111111111", messageHandler);
		task.close();
		int index = 0;
		// A null reply leaves AppConfig.requireCodes as it was.
		if (tempList != null) {
			AppConfig.requireCodes = new String[tempList.size()];
			// The array is sized to the whole reply but the loop starts at index 1, so the first
			// line is never stored and slots past the last stored code stay null.
			for (int i = 1; i < tempList.size(); i++) {

				// Lines under five characters are skipped. Of the rest, only lines with at least
				// one comma are kept, e.g. "A01,Soup" stores "A01".
				if (tempList.get(i).length() < 5)
					continue;

				String temp[] = tempList.get(i).split(",");

				if (temp.length > 1) {
					AppConfig.requireCodes[index] = temp[0];
					index++;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Three reply lines such as a header, "A01,x" and "B2,y" fill requireCodes with "A01",
		// "B2" and then null.
		super.onCreate(savedInstanceState);
		// The screen stays on only when keepScreenOn is set.
		if(AppConfig.keepScreenOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.new_dish_fun_opera);

		// The thread policy detects all violations, while the VM policy logs leaked SQLite and
		// closeable objects.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectAll().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The database name and version 23 must match what OrderDatabaseHelper expects for this
		// parameter table.
		OrderDatabaseHelper DBHelper = new OrderDatabaseHelper(this, "ylhtzn.db", null, 23);
		SQLiteDatabase db = null;
		db = DBHelper.getWritableDatabase();
		// Sorted by sPDAID descending, so only the row with the highest terminal id is read.
		Cursor param = db.query("I_lParameter", null, null, null, null, null, "sPDAID DESC");

		int pdaid_index = param.getColumnIndexOrThrow("sPDAID");
		int serverip_index = param.getColumnIndexOrThrow("sServerIP");
		int port_index = param.getColumnIndexOrThrow("iServerPort");
		int para7_index = param.getColumnIndexOrThrow("sPara7");
		int para8_index = param.getColumnIndexOrThrow("sPara8");
		int para3_index = param.getColumnIndexOrThrow("sPara3");
		int para5_index = param.getColumnIndexOrThrow("sPara5");
		int para6_index = param.getColumnIndexOrThrow("sPara6");
		int para4_index = param.getColumnIndexOrThrow("sPara4");
		int userpwd_index = param.getColumnIndexOrThrow("sPassword");
		// The loop breaks after one pass and acts only as a guard for an empty table. With no
		// rows, AppConfig keeps its earlier values.
		param.moveToFirst();
		while (!param.isAfterLast()) {
			AppConfig.versionDate = param.getString(userpwd_index);
			AppConfig.posCode = param.getString(pdaid_index);
			AppConfig.serverIp = param.getString(serverip_index);
			// Integer.parseInt throws NumberFormatException if the stored port is not a plain
			// integer, which ends onCreate.
			AppConfig.serverPort = Integer.parseInt(param.getString(port_index));
			para7 = param.getString(para7_index);
			para8 = param.getString(para8_index);
			param.getString(para3_index);
			param.getString(para5_index);
			AppConfig.expiryDate = param.getString(para6_index);
			AppConfig.deviceId = param.getString(para4_index);
			AppConfig.companyName = para7;
			AppConfig.cityName = para8;
			break;
		}

		param.close();
		db.close();

		// Built before the tabs and menus, which can send requests that report to it.
		messageHandler = new NewDishMessageHandler(this);

		// create the tab action bar.
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);

		// The whole custom bar view and its back button share the same back action.
		actionBar.getCustomView().setOnClickListener(new BackClickListener(this));

		Button top = (Button) actionBar.getCustomView().findViewById(R.id.back);
		top.setOnClickListener(new BackClickListener(this));
		// The label reads "[token]" followed by the table name. For example, token "A1" gives
		// "[A1]" and then the name.
		top.setText(new StringBuilder().append("[").append(AppConfig.sessionToken)
				.append("]").append(AppConfig.tableName).toString());

		// Tab titles come from the key lookup. Selection order gives the fragment its section
		// number: 1 for order, 2 for submit and 3 for bill info.
		ActionBar.Tab topTab = actionBar.newTab();
		topTab.setText(findValueByKey("StrSysOrder"));
		topTab.setTabListener(this);


		ActionBar.Tab controlTab = actionBar.newTab();
		controlTab.setText(findValueByKey("StrSysSubmit"));
		controlTab.setTabListener(this);

		ActionBar.Tab bottomTab = actionBar.newTab();
		bottomTab.setText(findValueByKey("StrSysBillInfo"));
		bottomTab.setTabListener(this);

		actionBar.addTab(topTab);
		actionBar.addTab(controlTab);
		actionBar.addTab(bottomTab);
		// set the default start page.
		actionBar.selectTab(topTab);

		// keep the tabs out of the action bar itself.
		Class ActionBarCls = actionBar.getClass();
		// Calls the hidden setHasEmbeddedTabs(false) by reflection so the tabs get their own row.
		// Any failure, such as the method not existing, is ignored and the default layout stays.
		try {
			Method setHasEmbeddedTabsMethod = ActionBarCls
					.getDeclaredMethod("setHasEmbeddedTabs",
							new Class[] { boolean.class });
			setHasEmbeddedTabsMethod.setAccessible(true);
			setHasEmbeddedTabsMethod.invoke(actionBar, new Object[] { false });
		} catch (Exception e) {
		}

	}

	/**
	 * Every action except login needs a session token; with none it shows the login prompt
	 * instead.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.callall:
			sendCallAll();
			break;
		case R.id.canceltable:
			showCancelTableDialog();
			break;
		case R.id.modifytable:

			// The confirm listener reads the new table number from tableEditText.
			if (AppConfig.sessionToken.length() == 0) {
				showLoginDialog();
			} else {
				tableEditText = new EditText(this);
				AlertDialog.Builder mybuilder = new AlertDialog.Builder(
						this)
						.setTitle(findValueByKey("DlgTitleModifyTable"))
						.setView(tableEditText)
						.setPositiveButton(findValueByKey("BtonYes"),
								new QuantityConfirmListener(this))
						.setNegativeButton(findValueByKey("BtonNO"),
								new NewDishDismissListener(this));
				mybuilder.show();
				MessageFormatter.showKeyboard(tableEditText);
				// Table input is limited to two characters, e.g. "12".
				tableEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
			}
			break;
		case R.id.turntable:
			if (AppConfig.sessionToken.length() == 0)
				showLoginDialog();
			else {
				Intent intent = new Intent(this, MyTurnCombineTable.class);
				this.startActivity(intent);
			}
			break;
		case R.id.modfiypwd:

			if (AppConfig.sessionToken.length() == 0) {
				showLoginDialog();
			} else {
				LayoutInflater inflater = LayoutInflater.from(this);
				final View view = inflater.inflate(R.layout.changepwd, null);

				EditText usernameEdit = (EditText) view
						.findViewById(R.id.username_edit);
				usernameEdit.setHint(findValueByKey("StrSysInputPWD"));

				EditText passwordEdit = (EditText) view
						.findViewById(R.id.password_edit);
				passwordEdit.setHint(findValueByKey("StrSysInputPWDCnf"));

				String title = findValueByKey("StrSysModifyPWD");
				AlertDialog.Builder loginBuilder = new AlertDialog.Builder(
						this)
						.setTitle(title)
						.setView(view)
						.setPositiveButton("OK",
								new LoginClickListener(this, view))
						.setNegativeButton("Cancel", new ClearInputListener(this));
				loginBuilder.create().show();
			}
			break;

		// Clearing the token first forces a fresh login even when one is active.
		case R.id.login:
			AppConfig.sessionToken = "";
			showLoginDialog();
			break;

		case R.id.open:
			if (AppConfig.sessionToken.length() == 0)
				showLoginDialog();
			else {

				// table open.
				String tmpTableNo = AppConfig.tableId;

				// Looks up the current table in the dish database on external storage, reading at
				// most its first row.
				AirWorkDbHelper dbHelper = new AirWorkDbHelper(this,
						"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
				SQLiteDatabase db = null;
				db = dbHelper.getWritableDatabase();

				TableInfo tableInfo = new TableInfo();
				// The default is 0. If no row matches the table id, the open-table prompt is still
				// shown.
				tableInfo.setSubmitGuest(0);

				String table_query = "select * from rms_bt_Table where sTableCode = ? ";

				String[] table_args = new String[] { tmpTableNo };

				Cursor table_cursor = db.rawQuery(table_query,
						table_args);

				// An empty cursor skips the loop, so submitGuest stays 0.
				table_cursor.moveToFirst();
				while (!table_cursor.isAfterLast()) {
					tableInfo.setCode(table_cursor.getString(table_cursor
									.getColumnIndex("sTableCode")));
					tableInfo.setName(table_cursor.getString(table_cursor
									.getColumnIndex("sTableName")));
					tableInfo.setBillNo("0");
					tableInfo.setSubmitGuest(table_cursor.getInt(table_cursor
									.getColumnIndex("bSubmitGuest")));
					break;

				}

				table_cursor.close();
				db.close();

				// A zero bSubmitGuest flag, or a table that is not found, asks for the guest count
				// to open the table. Any other value goes straight to the dish list.
				if (tableInfo.getSubmitGuest() == 0) {
					tableEditText = new EditText(this);
					AlertDialog.Builder mybuilder = new AlertDialog.Builder(
							this)
							.setTitle(
									findValueByKey("DlgTitleOpenTable"))
							.setView(tableEditText)
							.setPositiveButton(findValueByKey("BtonYes"),
									new QuantityDialogListener(this))
							.setNegativeButton(findValueByKey("BtonNO"),
									new NewDishInfoDismissListener(this));

					mybuilder.show();
					MessageFormatter.showKeyboard(tableEditText);
					tableEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
					tableEditText.requestFocus();
					tableEditText.setFocusableInTouchMode(true);
				}
				// if there are order in this table, no need to open.
				else {
					Intent intent = new Intent(this, NewDishesLook.class);
					this.startActivity(intent);
					this.overridePendingTransition(R.anim.translate,
							R.anim.translate);
				}
			}
			break;
		}


		// The base class decides the return value, so handled items are not reported as consumed
		// here.
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Starts a new DishOperationThread on every resume; the thread from an earlier resume is not
	 * stopped here.
	 */
	@Override
	protected void onResume() {

		// Forces portrait before the base onResume runs.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onResume();

		pollThread = new DishOperationThread(this);
		pollThread.start();

		// From the second resume on, order and dish views refresh only while AppConfig.isBusy is
		// true.
		if (firstResume) {
			firstResume = false;
		} else {
			if (orderListener != null) {
				if (AppConfig.isBusy) {
					orderListener.loadOrders();
					orderListener.refreshList();
				}
			}
			if (pollingTask != null) {
				if (AppConfig.isBusy) {
					pollingTask.refresh();
				}
			}
		}
	}

	/**
	 * The question reads the looked-up cancel text, the table id and " ?". Only the right-hand
	 * confirm button gets a listener here.
	 */
	public void showCancelTableDialog() {
		if (AppConfig.sessionToken.length() == 0) {
			showLoginDialog();
		} else {
			WindDialog dialog = new WindDialog(this, R.layout.wind_dialog_simple_layout1);
			dialog.simpleView.setTexts(findValueByKey("Comm_info"),
					findValueByKey("DOPR_cancel_table") + AppConfig.tableId + " ?",
					findValueByKey("BtonNO"), findValueByKey("BtonYes"));
			dialog.simpleView.rightButton.setOnClickListener(new ConfirmClickListener(this, dialog));
			dialog.show();
		}
	}

	/**
	 * Sends a download request with command byte 1 when both a user name and a password are set,
	 * and otherwise asks for a login.
	 */
	public void sendDownload() {
		if (userName.length() > 0 && password.length() > 0) {

			boolean networkConnected = false;
			ConnectivityManager connectivityManager = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// No active network counts as disconnected, and the user is offered the Wi-Fi
			// settings.
			if (connectivityManager.getActiveNetworkInfo() != null)
				networkConnected = connectivityManager.getActiveNetworkInfo()
						.isAvailable();
			if (!networkConnected) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setTitle(findValueByKey("Comm_login_title"))
						.setMessage(findValueByKey("Comm_nwk_openwifi"));
				builder.setPositiveButton("OK",
						new OpenWifiSettingsListener(this));
				builder.setNeutralButton("Cancel",
						new CancelClickListener(this));
				builder.create();
				builder.show();
			}

			if (networkConnected) {
				// The frame is "DL" padded to 5, posCode, CRLF, deviceId padded to 11, the user
				// name to 5 and the password to 8.
				StringCodecUtil strUtil1 = new StringCodecUtil();
				String message = new StringBuilder()
						.append(strUtil1.padToBytes("DL", 5))
						.append(AppConfig.posCode).append("\r\n")
						.append(strUtil1.padToBytes(AppConfig.deviceId, 11))
						.append(strUtil1.padToBytes(userName, 5))
						.append(strUtil1.padToBytes(password, 8)).toString();
				// The task is only constructed and never used again here; messageHandler goes with
				// it.
				@SuppressWarnings("unused")
				NetworkTask downloadTask = new NetworkTask(AppConfig.serverIp,
						AppConfig.serverPort, this, (byte) 1, message,
						messageHandler);
			}
		} else
			showLoginDialog();

	}

	/*
	 * BBPos Execute Start
	 */
	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	// Make sure app in front!!!
	private void bringAppToFront() {
		// Looks at no more than three running tasks and moves the first one whose top activity is
		// in this package to the front, together with the home screen.
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> list = am.getRunningTasks(3);
		for (RunningTaskInfo info : list) {
			if (this.getPackageName().equals(info.topActivity.getPackageName())) {
				am.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
				break;
			}
		}
	}

	// Sends a sale request to the local BBPOS service and handles the saved reply.
	static Boolean sendPaymentRequest(final NewDishFunOpreate opreate,
			String openid, String orderNo, String thirdPartyAmt,
			String payMethCod) {

		// Returns true when the HTTP exchange finishes, even if the sale is declined or the reply
		// has no result. Returns false only when an exception is thrown.
		boolean found = true;
		float amt = 0f;
		String flag = "";
		float amt1 = 0f, amt2 = 0f;
		// The charged amount is the sum of both amount strings as parsed by
		// AppConfig.parseFloatOrZero, e.g. "10" and "2.5" give 12.5.
		amt1 = AppConfig.parseFloatOrZero(openid);
		amt2 = AppConfig.parseFloatOrZero(thirdPartyAmt);
		amt = amt2 + amt1;

		// Float concatenation prints the amount as 12.5, or 10.0 for a whole value.
		flag = "http://127.0.0.1:8080/pos?apiVersion=21&amount=" + amt
				+ "&transactionType=SALE&isExternal=true&showReceipt=false&payMethod=" + payMethCod + "&invoiceNumber=" + orderNo;

		FileStore fileStore = new FileStore();
		String fpath = "/ylht/", filename = "PartnerSale.xml";

		try {

			URLConnection conn = new URL(flag).openConnection();

			// The connection must open within 2 seconds, but the read may wait up to 60 seconds
			// while the payment completes on the device.
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(60000);
			conn.connect();
			InputStream inputStream = conn.getInputStream();

			// An old reply file is deleted first so the parser reads only this reply.
			if (fileStore.fileExists(fpath, filename) == true) {
				fileStore.deleteFile(fpath, filename);
			}

			fileStore.appendStreamToFile(fpath, filename, inputStream);
			inputStream.close();

			// The payment screen may have covered the app, so the task is brought back before any
			// result is shown.
			opreate.bringAppToFront();

			// Read the result from the saved xml.
			List<WapiResult> result = DialogXmlHelper
					.parseResultXml("/sdcard/ylht/" + filename);
			// Only the first parsed result is used.
			if (result.size() > 0) {
				String strCode = result.get(0).getCode();
				if (strCode.equals("RESULT_OK")) {
					// For a sale on "10", "2.5", "CARD", "N1" with data D, the bill is printed
					// with "10,2.5,CARD,N1,D".
					String tmpAmt = openid + "," + thirdPartyAmt + ","
							+ payMethCod + "," + orderNo + ","
							+ result.get(0).getData();
					if (orderListener != null) {
						orderListener.printBill(true, tmpAmt);
					}
				} else {
					String tmpMsg = "BBPOS \u4ea4\u6613\u5931\u6557  Result code:" + strCode;
					opreate.showToast(tmpMsg);
				}
				result.clear();
			} else {
				String achDisplay = "BBPOS \u4ea4\u6613\u5931\u6557";
				opreate.showToast(achDisplay);
				opreate.bringAppToFront();
				result.clear();
			}

			// Reached only when the connection, file write and parse did not throw.
			found = true;

		} catch (Exception e) {
			// Any failure, from a refused connection to a bad XML file, ends up here.
			String achDisplay = "BBPos FAILED";
			opreate.showToast(achDisplay);
			opreate.bringAppToFront();
			found = false;
		}
		return found;
	}

	/*
	 * BBPos Execute End
	 */

	public void sendTableRequest() {
		// Builds the open-table frame: "KT" padded to 5, posCode, CRLF, table id, guest count and
		// token. The guest count 1 is padded to three characters.
		StringCodecUtil strUtil = new StringCodecUtil();
		List<String> reserveNos = new ArrayList<String>();

		// The table field is 5 wide here, guests 3 and the token 10. The command byte is 3.
		String message = new StringBuilder()
				.append(strUtil.padToBytes("KT", 5))
				.append(AppConfig.posCode).append("\r\n")
				.append(strUtil.padToBytes(AppConfig.tableId, 5))
				.append(strUtil.padToBytes(String.valueOf(guestCount), 3))
				.append(strUtil.padToBytes(AppConfig.sessionToken, 10)).toString();

		sendRequest((byte) 3, message);
	}

	/**
	 * A message box titled with the login caption and a single OK button.
	 */
	public void showMessage(String msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(msg);
		dialog.setTitle(findValueByKey("Comm_login_title"));
		dialog.setPositiveButton("OK", new DismissNewDishListener(this));
		dialog.create().show();
	}

	/**
	 * An information box whose only button closes it through NewDishFunDismissListener.
	 */
	public void showInfo(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(findValueByKey("DlgTitleInfo")).setMessage(msg)
				.setPositiveButton(findValueByKey("BtonYes"), new NewDishFunDismissListener(this));
		builder.show();

	}

	/**
	 * Handles a result sent back to this activity under requestCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode != this.requestCode)
			return;

		// Non-OK codes pick a message key, e.g. -3 selects the busy key. Codes not listed keep the
		// unknown-result key.
		if (resultCode != Activity.RESULT_OK) {
			String err = "StrBBPosResultUnknow";
			switch (resultCode) {
			case Activity.RESULT_CANCELED:
				err = "StrBBPosResultCancel";
				break;
			case -2:
				err = "StrBBPosResultFailed";
				break;
			case -3:
				err = "StrBBPosResultBusy";
				break;
			case -4:
				err = "StrBBPosResultDevErr";
				break;
			case -5:
				err = "StrBBPosResultNetErr";
				break;
			case -7:
				err = "StrBBPosResultUnknowMerchant";
				break;
			case -8:
				err = "StrBBPosResultInputInvalid";
				break;
			default:
				break;
			}

			String msg = findValueByKey(err);
			showToast(msg);
			return;
		}

		// A successful result with no intent only shows a short notice.
		if (data == null) {
			String msg = " Data intent is null";
			showToast(msg);
			return;
		}

		// Only the WAPIResult extra is shown to the user.
		String approvalCode = data.getStringExtra("WAPIResult");
		String errorMessage = data.getStringExtra("ErrorMessage");
		showToast(approvalCode);

	}

	/**
	 * Picks the login form by AppConfig.commMode.
	 */
	public void showLoginDialog() {
		// Mode 2 uses an inline dialog, and any other mode opens the UserLogin screen.
		if (AppConfig.commMode == 2) {
			LayoutInflater inflater = LayoutInflater.from(this);
			String title;
			final View view = inflater.inflate(R.layout.dialog, null);
			// When the stored password is "0000", the form keeps its layout hints and uses the
			// plain login title. Otherwise default user and password hints and a second title are
			// set.
			if (AppConfig.password.equals("0000")) {
				title = findValueByKey("Comm_login_title");
			} else {
				EditText usernameEdit = (EditText) view
						.findViewById(R.id.username_edit);
				usernameEdit
						.setHint(findValueByKey("DOPR_default_user"));

				EditText passwordEdit = (EditText) view
						.findViewById(R.id.password_edit);
				passwordEdit
						.setHint(findValueByKey("DOPR_default_pwd"));

				title = findValueByKey("DOPR_login_title2");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(title)
					.setView(view)
					.setPositiveButton("OK",
							new OpreateLoginListener(this, view))
					.setNegativeButton(
							"Cancel",
							new ClearInputClickListener(this));
			builder.create().show();
		} else {
			Intent userLogin = new Intent(this, UserLogin.class);
			this.startActivity(userLogin);
		}
	}

	/**
	 * Sends the call-all frame for the current table, or asks for a login when no token is set.
	 */
	public void sendCallAll() {
		if (AppConfig.sessionToken.length() == 0)
			showLoginDialog();
		else {
			StringCodecUtil strUtil1 = new StringCodecUtil();
			// The table field is 7 wide here, and the command byte is 34.
			String message = new StringBuilder()
					.append(strUtil1.padToBytes("QCTZ", 5))
					.append(AppConfig.posCode).append("\r\n")
					.append(strUtil1.padToBytes(AppConfig.tableId, 7))
					.toString();
			@SuppressWarnings("unused")
			NetworkTask task = new NetworkTask(AppConfig.serverIp,
					AppConfig.serverPort, this, (byte) 34, message,
					messageHandler);

		}

	}

	/**
	 * Sends a password-change frame with command byte 2: "XGMM" padded to 5, posCode, CRLF, the
	 * user name padded to 9 and the password to 8.
	 */
	public void sendChangePassword() {
		// Unlike sendDownload, an empty user name or password does nothing here and shows no login
		// prompt.
		if (userName.length() > 0 && password.length() > 0) {
			StringCodecUtil strUtil1 = new StringCodecUtil();
			String message = new StringBuilder()
					.append(strUtil1.padToBytes("XGMM", 5))
					.append(AppConfig.posCode).append("\r\n")
					.append(strUtil1.padToBytes(userName, 9))
					.append(strUtil1.padToBytes(password, 8)).toString();
			@SuppressWarnings("unused")
			NetworkTask loginTask = new NetworkTask(AppConfig.serverIp,
					AppConfig.serverPort, this, (byte) 2, message,
					messageHandler);
		}
	}

	/**
	 * Replaces the menu titles with looked-up text, so the menu follows AppConfig's language
	 * table.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_menu, menu);
		menu.findItem(R.id.canceltable).setTitle(findValueByKey("BtnCancelTable"));
		menu.findItem(R.id.modifytable).setTitle(findValueByKey("BtnModifyTable"));
		menu.findItem(R.id.turntable).setTitle(findValueByKey("BtnTurnTable"));
		menu.findItem(R.id.modfiypwd).setTitle(findValueByKey("BtnModifyPWD"));
		menu.findItem(R.id.callall).setTitle(findValueByKey("BtnCallAll"));
		menu.findItem(R.id.login).setTitle(findValueByKey("BtnLoginM"));
		return true;
	}

	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Each selection builds a new DishPageFragment, so returning to a tab rebuilds its page.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Show the page for the selected tab.
		android.support.v4.app.Fragment fragment = new DishPageFragment();
		// Tab positions 0, 1 and 2 become section numbers 1, 2 and 3.
		Bundle args = new Bundle();
		args.putInt("section_number",
				tab.getPosition() + 1);
		fragment.setArguments(args);

		// The support fragment manager is used, so the platform transaction passed in is left
		// untouched.
		android.support.v4.app.FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
		ft1.replace(R.id.container, fragment);
		ft1.commit();

	}


	@Override
	public void onTabReselected(android.app.ActionBar.Tab tab,
			FragmentTransaction ft) {
	}

	/**
	 * Shared sender for the table frames: the command byte and frame go to a new NetworkTask with
	 * messageHandler.
	 */
	public void sendRequest(byte command, String message) {
		NetworkTask task = new NetworkTask(AppConfig.serverIp,
				AppConfig.serverPort, this, command, message, messageHandler);
	}


	public void sendTurnTable() {
		// Builds the table-change frame with "XGTT" as the command code.
		StringCodecUtil strUtil = new StringCodecUtil();
		List<String> reserveNos = new ArrayList<String>();

		// Same as the table request, but the table field is 8 wide and the command byte is 7.
		String message = new StringBuilder()
				.append(strUtil.padToBytes("XGTT", 5))
				.append(AppConfig.posCode).append("\r\n")
				.append(strUtil.padToBytes(AppConfig.tableId, 8))
				.append(strUtil.padToBytes(String.valueOf(guestCount), 3))
				.append(strUtil.padToBytes(AppConfig.sessionToken, 10)).toString();

		sendRequest((byte) 7, message);
	}

	/**
	 * Saves the selected tab index so a recreated activity can reopen the same tab.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selected_navigation_item", getActionBar()
				.getSelectedNavigationIndex());
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The restore runs after onCreate has selected the first tab, so the saved tab replaces it
		// when the key is present.
		if (savedInstanceState.containsKey("selected_navigation_item")) {
			getActionBar().setSelectedNavigationItem(
					savedInstanceState.getInt("selected_navigation_item"));
		}
	}

}
