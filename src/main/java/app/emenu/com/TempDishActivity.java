/*
 * Lets the user enter a temporary dish with code, unit, quantity, price, name and remark, and
 * turns it into a fixed-width text request for the configured server. onCreate caps each field's
 * length, prefills code and unit from the selected entry of AppConfig.dishes, and wires the OK,
 * return and flag buttons. submit stops if any required field is empty; otherwise it pads each
 * value and passes the request and the handler to a NetworkTask. handleMessage turns a reply
 * message into a dialog and clears quantity and name.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.util.List;

import app.ui.util.DialogXmlHelper;

public class TempDishActivity extends Activity {
	private Handler handler;

	private Button okButton = null;
	private Button returnButton = null;
	private Button flagButton = null;

	private EditText codeField = null;
	private EditText unitField = null;
	private EditText quantityField = null;
	private EditText priceField = null;
	private EditText nameField = null;
	private EditText remarkField = null;
	EditText flagField = null;

	// 菜品计数器
	int count = 0;

	/**
	 * Only reply types 0 and 1 are handled. On a reply, every line after the first is joined with
	 * newlines and shown, then quantity and name are cleared for the next dish. A null result
	 * shows the timeout message only when commMode is 2.
	 */
	static void handleMessage(TempDishActivity activity, Message msg) {
		List result = (List) msg.obj;

		int type = msg.arg1;
		if (type == 0 || type == 1) {
			String info = "";
			if (result != null) {
				// Index 0 is skipped, so a reply of ["OK", "Saved", "Table 5"] shows "Saved\nTable
				// 5\n".
				for (int i = 1; i < result.size(); i++) {
					String line = (String) result.get(i);
					info = info + line + "\n";
				}
				activity.showMessage(info);
				activity.quantityField.setText("");
				activity.nameField.setText("");
			} else {
				if (AppConfig.commMode == 2) {
					activity.showMessage(DialogXmlHelper
							.findValueByKey("StrServerTimeOut"));
				}
			}
		}
	}

	/**
	 * Each call opens its own dialog titled DlgTitleInfo. Its single positive button uses
	 * FinishDialogClickListener bound to this activity.
	 */
	public void showMessage(String msg) {
		new AlertDialog.Builder(this)
				.setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"))
				.setMessage(msg)
				.setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new FinishDialogClickListener(this))
				.show();
	}

	public void submit() {
		String code = codeField.getText().toString();
		String unit = unitField.getText().toString();
		String quantity = quantityField.getText().toString();
		String price = priceField.getText().toString();
		String name = nameField.getText().toString();
		// count is sent as decimal text, for example 0 becomes "0", in the two-wide count slot.
		String count1= "" + count;
		String remark = remarkField.getText().toString();
		// Remark is the only optional field. An empty code, unit, quantity, price or name returns
		// without sending anything and without telling the user.
		if (code.length() == 0) {
			return;
		}
		if (unit.length() == 0) {
			return;
		}
		if (quantity.length() == 0) {
			return;
		}
		if (price.length() == 0) {
			return;
		}
		if (name.length() == 0) {
			return;
		}

		// posCode goes in unpadded and ends the first line with CRLF. The padded fields from table
		// onward form the second line.
		StringCodecUtil helper = new StringCodecUtil();
		// Fixed-width request with widths JC 5, table 8, code 6, unit 5, quantity 15, price 5, name
		// 5, count 2, remark 15. Changing one width shifts every later field. The input filters
		// set in onCreate keep each entry shorter than its width.
		String requestContent = helper.padToBytes("JC", 5) + AppConfig.posCode + "\r\n"
				+ helper.padToBytes(AppConfig.tableId, 8) + helper.padToBytes(code, 6)
				+ helper.padToBytes(unit, 5) + helper.padToBytes(quantity, 15)
				+ helper.padToBytes(price, 5) + helper.padToBytes(name, 5)
				+ helper.padToBytes(count1, 2) + helper.padToBytes(remark, 15);

		// The task gets the configured server address and port, type 1, the request text and this
		// activity's handler.
		NetworkTask task = new NetworkTask(AppConfig.serverIp,
				AppConfig.serverPort, this, 1, requestContent, handler);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temp_dish);
		// As in NewDishesLook, leaked SQLite or closable objects end the process, while disk and
		// network use on this thread are only logged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.detectLeakedClosableObjects()
				.penaltyLog()
				.penaltyDeath()
				.build();

		StrictMode.setVmPolicy(vmpolicy);

		// The result stays cancelled unless something later sets another, so a back press reports
		// RESULT_CANCELED to the caller.
		setResult(Activity.RESULT_CANCELED);

		File file = new File("/sdcard/ylht/background7.jpg");
		if (file.exists()) {
			getWindow().setBackgroundDrawable(Drawable.createFromPath(file.getPath()));
		}

		handler = new TempDishHandler(this);

		codeField = (EditText) findViewById(R.id.editText1);
		// Each length cap is below its request width: code 5 of 6, unit 2 of 5, quantity 7 of 15,
		// price 4 of 5, name 4 of 5 and remark 12 of 15.
		codeField.setFilters(new InputFilter[] { new LengthFilter(5) });
		unitField = (EditText) findViewById(R.id.EditText011);
		unitField.setFilters(new InputFilter[] { new LengthFilter(2) });
		quantityField = (EditText) findViewById(R.id.EditText012);
		quantityField.setFilters(new InputFilter[] { new LengthFilter(7) });
		priceField = (EditText) findViewById(R.id.EditText013);
		priceField.setFilters(new InputFilter[] { new LengthFilter(4) });
		priceField.setText("1");// 初始化价格或者数量为1
		nameField = (EditText) findViewById(R.id.EditText014);
		nameField.setFilters(new InputFilter[] { new LengthFilter(4) });
		remarkField = (EditText) findViewById(R.id.EditText015);
		remarkField.setFilters(new InputFilter[] { new LengthFilter(12) });

		flagField = (EditText) findViewById(R.id.EditText01);
		// Code and unit are prefilled only when the dish list exists and the selected index falls
		// inside it; otherwise they start empty.
		if (AppConfig.dishes != null && AppConfig.selectedIndex < AppConfig.dishes.size()) {
			LoginConfig config = (LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex);
			codeField.setText(config.getAccount());
			unitField.setText(config.getAddress());
		}

		okButton = (Button) findViewById(R.id.btntempdishok);
		okButton.setOnClickListener(new OkButtonListener(this));

		returnButton = (Button) findViewById(R.id.btntempdishreturn);
		returnButton.setOnClickListener(new FinishClickListener(this));

		flagButton = (Button) findViewById(R.id.btntdflag);
		flagButton.setOnClickListener(new ToggleCallTextListener(this));
	}

}
