/*
 * Lets the user pick an old and a new table and sends a "BT" or "HT" request for them to the
 * server. onCreate loads every row of rms_bt_Table into tables and copies the names into
 * tableNames in the same order, so a spinner position is also an index into tables. Both spinners
 * share one adapter, and the two send methods read the selected positions to look up table codes.
 * Requests carry the TurnCombineHandler, and showInfo reports a message in a dialog whose button
 * runs DismissFinishListener.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyTurnCombineTable extends Activity {

	private TextView oldTableLabel = null;
	private TextView newTableLabel = null;
	private Spinner oldTableSpinner = null;
	private Spinner newTableSpinner = null;
	ArrayAdapter spinnerAdapter;
	private Handler handler;
	RadioButton turnRadio = null;
	RadioButton combineRadio = null;
	private Button okButton = null;
	private Button cancelButton = null;
	/**
	 * Parallel to tables: entry i is the name of tables.get(i).
	 */
	ArrayList tableNames = new ArrayList();
	List tables = null;
	boolean turnChecked = true;
	/**
	 * Set as the result at the start, so the caller sees 0, the value of RESULT_CANCELED, unless
	 * another result is set later.
	 */
	public static final int defaultMode = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.turncombinetable);

		// The process-wide StrictMode setup logs leaked cursors and closeables, so the cursor and
		// database below are closed right after reading.
		StrictMode
				.setThreadPolicy((new android.os.StrictMode.ThreadPolicy.Builder())
						.detectAll().build());
		StrictMode
				.setVmPolicy((new android.os.StrictMode.VmPolicy.Builder())
						.detectLeakedSqlLiteObjects()
						.detectLeakedClosableObjects().penaltyLog().build());
		setResult(defaultMode);
		// Without the image file the layout's own background stays.
		if (new File("/sdcard/ylht/background6.jpg").exists())
			getWindow().setBackgroundDrawable(
					Drawable.createFromPath("/sdcard/ylht/background6.jpg"));
		// Created before either send method can run, since both pass it to NetworkTask.
		handler = new TurnCombineHandler(this);

		SQLiteDatabase resultDB = (new AirWorkDbHelper(this,
				"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)).getWritableDatabase();

		TableInfo table = null;
		tables = new ArrayList();

		// No bEnable filter here, so disabled tables also appear in the spinners.
		Cursor result = resultDB.rawQuery("select * from rms_bt_Table ", null);

		for (result.moveToFirst(); !result.isAfterLast(); result.moveToNext()) {
			table = new TableInfo();
			table.setCode(result.getString(result.getColumnIndex("sTableCode")));
			table.setName(result.getString(result.getColumnIndex("sTableName")));

			table.setStatus("0");

			tables.add(table);
		}

		result.close();

		resultDB.close();
		oldTableLabel = (TextView) findViewById(R.id.tvtctoldtable);
		oldTableLabel.setText(DialogXmlHelper.findValueByKey("StrOldTable"));
		newTableLabel = (TextView) findViewById(R.id.tvtcbnewtable);
		newTableLabel.setText(DialogXmlHelper.findValueByKey("StrNewTable"));
		turnRadio = (RadioButton) findViewById(R.id.rbturntable);
		turnRadio.setText(DialogXmlHelper.findValueByKey("StrTurnTable"));
		// Turn starts selected, and turnChecked likewise starts true.
		turnRadio.setChecked(true);
		OnClickListener turnListener = new TableCheckClickListener(this);
		turnRadio.setOnClickListener(turnListener);
		combineRadio = (RadioButton) findViewById(R.id.rbcombinetable);
		combineRadio
				.setText(DialogXmlHelper.findValueByKey("StrCombineTable"));
		OnClickListener combineListener = new UncheckClickListener(this);
		combineRadio.setOnClickListener(combineListener);
		okButton = (Button) findViewById(R.id.btntctok);
		okButton.setText(DialogXmlHelper.findValueByKey("BtnOK"));
		OnClickListener myOkListener = new TurnCombineClickListener(this);
		okButton.setOnClickListener(myOkListener);
		cancelButton = (Button) findViewById(R.id.btntctcancel);
		cancelButton.setText(DialogXmlHelper.findValueByKey("BtnCancel"));
		OnClickListener myCancelListener = new TurnCombineFinishListener(this);
		cancelButton.setOnClickListener(myCancelListener);

		oldTableSpinner = (Spinner) findViewById(R.id.spoldtable);
		newTableSpinner = (Spinner) findViewById(R.id.spnewtable);

		for (int i = 0; i < tables.size(); ++i) {
			tableNames.add(((TableInfo) tables.get(i)).getName());
		}

		// One adapter for both spinners, so both list the same names in the same order.
		spinnerAdapter = new ArrayAdapter(this, R.layout.myspinner, tableNames);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_expandable_list_item_1);

		oldTableSpinner.setAdapter(spinnerAdapter);
		oldTableSpinner.setPrompt(DialogXmlHelper.findValueByKey("DlgTitleSelectTable"));

		newTableSpinner.setAdapter(spinnerAdapter);
		newTableSpinner.setPrompt(DialogXmlHelper.findValueByKey("DlgTitleSelectTable"));
	}

	

	protected void onResume() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onResume();
	}

	/**
	 * Requires at least one table: with an empty list the spinners have no selection,
	 * getSelectedItemPosition returns -1 and tables.get throws. The request is "BT" padded to 5,
	 * posCode, CRLF, the old table code padded to 8 and the new one to 7; NetworkTask gets type 2.
	 */
	public void sendTurnRequest() {
		StringCodecUtil encoder;
		encoder = new StringCodecUtil();
		String clearRequest;
		clearRequest = (new StringBuilder(String.valueOf(encoder.padToBytes(
				"BT", 5)))).append(AppConfig.posCode)
				.append("\r\n")
				.append(encoder
						.padToBytes(
								((TableInfo) tables.get(oldTableSpinner
										.getSelectedItemPosition())).getCode(),
								8))
				.append(encoder
						.padToBytes(
								((TableInfo) tables.get(newTableSpinner
										.getSelectedItemPosition())).getCode(),
								7)).toString();

		new NetworkTask(AppConfig.serverIp, AppConfig.serverPort, this, 2,
				clearRequest, handler);
	}

	/**
	 * Same layout as sendTurnRequest but with command "HT" and NetworkTask type 1; old and new may
	 * be the same table, as nothing here compares them.
	 */
	public void sendCombineRequest() {
		StringCodecUtil encoder;
		encoder = new StringCodecUtil();
		String clearRequest;
		clearRequest = (new StringBuilder(String.valueOf(encoder.padToBytes(
				"HT", 5)))).append(AppConfig.posCode)
				.append("\r\n")
				.append(encoder
						.padToBytes(
								((TableInfo) tables.get(oldTableSpinner
										.getSelectedItemPosition())).getCode(),
								8))
				.append(encoder
						.padToBytes(
								((TableInfo) tables.get(newTableSpinner
										.getSelectedItemPosition())).getCode(),
								7)).toString();

		new NetworkTask(AppConfig.serverIp, AppConfig.serverPort, this, 1,
				clearRequest, handler);
	}

	/**
	 * The yes button, labelled from key BtonYes, runs DismissFinishListener with this activity.
	 */
	public void showInfo(String message) {
		new android.app.AlertDialog.Builder(this)
				.setTitle(
						DialogXmlHelper.findValueByKey("DlgTitleInfo"))
				.setMessage(message)
				.setPositiveButton(
						DialogXmlHelper.findValueByKey("BtonYes"),
						new DismissFinishListener(this)).show();
	}

	
}
