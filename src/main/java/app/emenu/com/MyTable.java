/*
 * Shows the dining tables held in the local SQLite database as a grid, with a row of area buttons
 * above it and a return button. onCreate reads rms_bt_Area to build one button per area, then
 * loadTables reads rms_bt_Table into the lists tables and adapterData that back the grid, one row
 * each. Each table's status colour comes from isTableActive, which checks AppConfig.pendingOrders,
 * and handleLoginMessage case 3 repaints the grid through refreshTableStatus. A TableSyncThread is
 * started on every resume and by startRefresh. login builds a fixed-width request and sends it
 * with NetworkTask, passing the handler created at the end of onCreate.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import app.ui.util.DialogXmlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTable extends Activity {

	String userName, password;

	/**
	 * Filled by loadTables in query order; index i here matches row i of adapterData and of the
	 * grid, which refreshTableStatus relies on.
	 */
	List<TableInfo> tables = null;
	private GridView tableGrid = null;
	int textSize = 22;

	// the area
	List areas = null;
	/**
	 * One button per area, in the order of the areas list; each button's id is its index in that
	 * list.
	 */
	private Button[] areaButtons;
	private ImageButton returnButton = null;
	private int buttonHeight = 70;

	/**
	 * Only clears fields declared at the bottom of the class; handler stays null until the last
	 * step of onCreate.
	 */
	public MyTable() {
		handler = null;
		adapterData = null;
		adapter = null;
		refreshThread = null;
	}

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (AppConfig.keepScreenOn)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.table_list);

		// StrictMode policies are process-wide: the thread policy detects every violation on this
		// thread, and the VM policy logs leaked SQLite cursors and unclosed closeables, so each
		// cursor and database below is closed right after reading.
		StrictMode
				.setThreadPolicy((new android.os.StrictMode.ThreadPolicy.Builder())
						.detectAll().build());
		StrictMode
				.setVmPolicy((new android.os.StrictMode.VmPolicy.Builder())
						.detectLeakedSqlLiteObjects()
						.detectLeakedClosableObjects().penaltyLog().build());

		running = true;
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = getApplicationContext().getResources().getDisplayMetrics();
		AppConfig.maxWidth = metrics.widthPixels;
		// Text size and button height depend on the total pixel count: 480x800 = 384000 is under
		// 430000, giving textSize 18; 1080x1920 = 2073600 is over 0x100000, giving 20 and buttons
		// 140 high; counts in between keep 22 and 70.
		int requiredBuffer = metrics.widthPixels * metrics.heightPixels;
		if (requiredBuffer < 430000) {
			textSize = 18;
		} else if (requiredBuffer > 0x100000) {
			textSize = 20;
			buttonHeight = 140;
		}
		// AppConfig.requireIndex is added after the screen-based choice, so it shifts every branch
		// by the same amount.
		textSize += AppConfig.requireIndex;
		// A background image on external storage overrides the packaged R.drawable.bg when the
		// file exists.
		if (new File("/sdcard/ylht/background5.jpg").exists())
			getWindow().setBackgroundDrawable(
					Drawable.createFromPath("/sdcard/ylht/background5.jpg"));
		else
			getWindow().setBackgroundDrawableResource(R.drawable.bg);
		HorizontalScrollView priceSV = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

		SQLiteDatabase resultDB = (new AirWorkDbHelper(this,
				"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)).getWritableDatabase();

		areas = new ArrayList();

		Cursor result = resultDB.rawQuery("select * from rms_bt_Area ", null);

		// An empty area table leaves areas empty, so no area buttons are added.
		for (result.moveToFirst(); !result.isAfterLast(); result.moveToNext()) {
			CodeNameItem area = new CodeNameItem();
			area.setCode(result.getString(result.getColumnIndex("sAreaCode")));
			area.setName(result.getString(result.getColumnIndex("sAreaName")));

			areas.add(area);
		}

		result.close();

		resultDB.close();

		returnButton = (ImageButton) findViewById(R.id.imgbtn_return);
		returnButton.setBackgroundResource(R.drawable.return2cn);
		OnClickListener returnListener = new ReturnClickListener(this);
		
		returnButton.setOnClickListener(returnListener);
		// Each area button is 200 pixels wide and fills the parent's height (-1 is MATCH_PARENT).
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(200,
				-1);
		LinearLayout sl = (LinearLayout) findViewById(R.id.storeList_LL);
		if (areas != null) {
			int buttonNum = areas.size();
			areaButtons = new Button[buttonNum];
			if (buttonNum > 0) {
				for (int i = 0; i < buttonNum; i++) {
					areaButtons[i] = new Button(this);
					areaButtons[i].setId(i);
					areaButtons[i].setHeight(buttonHeight);
					areaButtons[i].setBackgroundResource(R.drawable.tablearea);
					areaButtons[i]
							.setText(((CodeNameItem) areas.get(i)).getName());
					areaButtons[i].setTextSize(textSize - 2);
					OnClickListener listener = new TableSelectListener(this);
					areaButtons[i].setOnClickListener(listener);
					sl.addView(areaButtons[i], param);
				}
			}
		}
		tableGrid = (GridView) findViewById(R.id.gvtabletype);
		// loadTables(true) clears the area filter first, so the grid starts with every enabled
		// table.
		loadTables(true);
		// Created after the grid and adapter exist, so a handled status message that calls
		// refreshTableStatus finds adapterData and adapter set.
		handler = new TableHandler(this);
		return;
	}

	/**
	 * Forces portrait and starts a fresh TableSyncThread on every resume; the previous thread
	 * reference is replaced, not stopped.
	 */
	protected void onResume() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onResume();
		refreshThread = (new TableSyncThread(this));
		refreshThread.start();
	}

	/**
	 * The first pendingOrders entry with a matching code decides, and any status other than "0"
	 * counts as active. A null list or no matching entry means inactive.
	 */
	private boolean isTableActive(String tableCode) {
		if (AppConfig.pendingOrders == null) {
			return false;
		}
		for (int i = 0; i < AppConfig.pendingOrders.size(); i++) {
			if (((TableInfo) AppConfig.pendingOrders.get(i)).getCode().equals(
					tableCode)) {
				return !((TableInfo) AppConfig.pendingOrders.get(i)).getStatus()
						.equals("0");
			}
		}
		return false;
	}

	/**
	 * Rebuilds each row map in place and notifies the adapter, without re-querying the database.
	 * It assumes adapterData has as many rows as tables, as loadTables builds them; a null tables
	 * list means loadTables has not run and nothing happens.
	 */
	final void refreshTableStatus() {
		if (tables == null)
			return;
		for (int i = 0; i < tables.size(); i++) {
			HashMap temp = new HashMap();
			temp.put("ItemStatus",
					isTableActive(((TableInfo) tables.get(i)).getCode()) ? "1"
							: "0");
			temp.put("ItemText", ((TableInfo) tables.get(i)).getName());
			adapterData.set(i, temp);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Same thread start as in onResume, callable from other classes.
	 */
	public void startRefresh() {
		refreshThread = (new TableSyncThread(this));
		refreshThread.start();
	}

	/**
	 * With forceAll true the area code in AppConfig.sessionKey is cleared first. A non-empty
	 * sessionKey restricts the query to that area's rows; an empty one loads all enabled tables,
	 * both ordered by iDesc. A new adapter and click listener replace the old ones on each call.
	 */
	final void loadTables(boolean forceAll) {
		if (forceAll)
			AppConfig.sessionKey = "";
		SQLiteDatabase resultDB = (new AirWorkDbHelper(this,
				"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)).getWritableDatabase();

		TableInfo table = null;
		tables = new ArrayList();

		Cursor result;

		if (AppConfig.sessionKey.length() > 0)
			result = resultDB
					.rawQuery(
							"select * from rms_bt_Table where bEnable=1 and sAreaCode = ?  order by iDesc",
							new String[] { AppConfig.sessionKey });
		else
			result = resultDB
					.rawQuery(
							"select * from rms_bt_Table  where bEnable=1 order by iDesc",
							null);

		for (result.moveToFirst(); !result.isAfterLast(); result.moveToNext()) {
			table = new TableInfo();
			table.setCode(result.getString(result.getColumnIndex("sTableCode")));
			table.setName(result.getString(result.getColumnIndex("sTableName")));
			// Every TableInfo starts at "0"; the grid colour comes from pendingOrders through
			// isTableActive instead.
			table.setStatus("0");

			tables.add(table);
		}

		result.close();
		resultDB.close();
		adapterData = new ArrayList();
		for (int i = 0; i < tables.size(); i++) {
			HashMap temp = new HashMap();
			// ItemStatus "1" or "0" is bound to R.id.ItemStatus by StatusColorAdapter, next to the
			// table name in ItemText.
			if (isTableActive(((TableInfo) tables.get(i)).getCode())) {
				temp.put("ItemStatus", "1");
			} else {
				temp.put("ItemStatus", "0");
			}
			temp.put("ItemText", ((TableInfo) tables.get(i)).getName());
			adapterData.add(temp);
		}

		adapter = new StatusColorAdapter(this, adapterData,
				R.layout.table_new_list, new String[] { "ItemStatus",
						"ItemText" }, new int[] { R.id.ItemStatus,
						R.id.ItemText });
		tableGrid.setAdapter(adapter);
		tableGrid.setOnItemClickListener(new TableItemClickListener(this));

	}

	/**
	 * Requires userName and password to be set; if either is empty the login dialog is shown
	 * instead.
	 */
	public void login() {
		if (userName.length() > 0 && password.length() > 0) {
			ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// Any active network that reports itself available passes this check, not only Wi-Fi;
			// with none, the alert offers WifiSettingsClickListener or CancelDialogListener.
			boolean wifi = con.getActiveNetworkInfo() != null ? con
					.getActiveNetworkInfo().isAvailable() : false;
			if (!wifi) {
				AlertDialog.Builder builder = (new AlertDialog.Builder(this))
						.setTitle(
								DialogXmlHelper.findValueByKey("Comm_login_title"))
						.setMessage(
								DialogXmlHelper.findValueByKey("Comm_nwk_openwifi"));
				builder.setPositiveButton("OK",
						new WifiSettingsClickListener(this)).setNeutralButton(
						"Cancel", new CancelDialogListener(this)).create();
				builder.show();
			}
			if (wifi) {
				StringCodecUtil tool = new StringCodecUtil();
				// Request layout: "DL" padded to 5 by padToBytes, posCode, CRLF, then deviceId,
				// userName and password with widths 11, 5 and 8.
				String requestTxt = (new StringBuilder(String.valueOf(tool
						.padToBytes("DL", 5)))).append(AppConfig.posCode)
						.append("\r\n")
						.append(tool.padToBytes(AppConfig.deviceId, 11))
						.append(tool.padToBytes(userName, 5))
						.append(tool.padToBytes(password, 8)).toString();
				// Constructing NetworkTask with type 1 and the handler is the whole send step; the
				// object is not kept.
				new NetworkTask(AppConfig.serverIp, AppConfig.serverPort, this,
						1, requestTxt, handler);
			}
		} else {
			showLoginDialog();
		}
	}

	public void showLoginDialog() {
		// commMode 2 logs in through an inline dialog whose inflated view goes to
		// TableLoginClickListener; any other mode opens the UserLogin activity.
		if (AppConfig.commMode == 2) {
			LayoutInflater factory = LayoutInflater.from(this);
			View view = factory.inflate(R.layout.dialog, null);
			(new AlertDialog.Builder(this))
					.setTitle(
							DialogXmlHelper.findValueByKey("Comm_login_title"))
					.setView(view)
					.setPositiveButton("OK",
							new TableLoginClickListener(this, view))
					.setNegativeButton("Cancel",
							new ClearTableDialogListener(this)).create()
					.show();
		} else {
			Intent intent = new Intent(this, UserLogin.class);
			startActivity(intent);
		}
	}

	public void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(DialogXmlHelper.findValueByKey("Comm_login_title"));
		builder.setPositiveButton("OK", new TableDismissListener(this));
		builder.create().show();
	}

	protected void onDestroy() {
		super.onDestroy();
		// running is static, so it stays false after destroy until the next onCreate sets it
		// again.
		running = false;
	}

	// arg1: 0 = request failed, 1 = login reply, 3 = table status update
	static void handleLoginMessage(MyTable table, Message msg) {
		// A null field list is reported as a server timeout and clears the session token.
		List ackFields = (List) msg.obj;
		switch (msg.arg1) {
		case 1:
			String strAlert = "";
			if (ackFields != null)
				if (((String) ackFields.get(1)).substring(0, 1).equals("1")) {
					strAlert = DialogXmlHelper.findValueByKey("Comm_login_ok") + ((String) ackFields.get(1)).substring(1);
					AppConfig.sessionToken = table.userName;
				} else {
					strAlert = DialogXmlHelper.findValueByKey("Comm_login_fail") + ((String) ackFields.get(1)).substring(1);
					AppConfig.sessionToken = "";
					table.showLoginDialog();
				}
			else {
				strAlert = DialogXmlHelper.findValueByKey("Comm_server_timeout");
				AppConfig.sessionToken = "";
			}
			table.showMessage(strAlert);
			break;

		case 3:
			table.refreshTableStatus();
			break;

		case 0:
			table.showMessage("Failed.....！");
			break;
		}
	}

	/**
	 * Created at the end of onCreate; login passes it to NetworkTask.
	 */
	Handler handler;
	ArrayList adapterData;
	SimpleAdapter adapter;
	private Thread refreshThread;
	/**
	 * Static, so it is shared by all instances and readable without one.
	 */
	public static boolean running;

}
