/*
 * Edits one dish of an order: it shows the dish with its quantity and requests, offers other
 * units, combo substitutes and request lists, and writes the result to the I_Order table of the
 * local order database. onCreate takes the dish from one of three sources picked by
 * AppConfig.displayMode: 0 uses AppConfig.orderPrinter, 1 uses the AppConfig.dishes entry at
 * AppConfig.selectedIndex, and any other value uses AppConfig.session. It then builds unit,
 * substitute and request-type buttons from the menu database on the sdcard. Fields such as
 * selectedUnitIndex, selectedChangeIndex and requestId hold the choices that saveOrder (insert a
 * new row) and updateOrder (rewrite the session's row) read. loadRequires fills the request grid
 * and leaves out codes that loadExcludedCodes stored in AppConfig.dishCodes.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDishModify extends Activity {

	/**
	 * Read-only display of name, price and unit; when the menu has an English name it is added on
	 * a second line.
	 */
	private EditText dishInfoEdit = null;
	/**
	 * Quantity as typed; it is saved as text in sNumber and parsed as a float when saving.
	 */
	EditText quantityEdit = null;
	EditText requestNameEdit = null;
	EditText newRequestEdit = null;
	private EditText guestNumberEdit = null;
	private TextView orderedText = null;
	StringCodecUtil textFormatter = new StringCodecUtil();
	Animation translateAnimation = null;
	/**
	 * Entry 0 is the dish as currently ordered, later entries are substitutes from
	 * rms_bt_ComboDishChange; each substitute button's tag is its index here.
	 */
	private List<DishItem> changedDishes = null;
	/**
	 * Entry 0 holds the base price and unit from rms_bt_Dish, later entries come from
	 * rms_bt_DishMultiUnit; each unit button's tag is its index here.
	 */
	private List<DishItem> multiUnits = null;
	/**
	 * Entry 0, with code "00", stands for the dish's own requests; loadRequires takes an index
	 * into this list.
	 */
	private List<CodeNameItem> requireTypes = null;
	/**
	 * Rows for the request grid, each a map with the keys ItemRequire, ItemCode and ItemPrice that
	 * requireAdapter binds.
	 */
	ArrayList requireItems = null;
	SimpleAdapter requireAdapter = null;
	private GridView typeGrid = null;
	/**
	 * -1 means no unit is chosen: saveOrder then uses the dish's base price and unit, and
	 * updateOrder leaves sUnit and sPrice untouched.
	 */
	int selectedUnitIndex = -1;
	int requireIndex = -1;
	/**
	 * -1 leaves the substitute columns alone in updateOrder, 0 restores the combo's default dish,
	 * and a higher value picks that changedDishes entry.
	 */
	int selectedChangeIndex = -1;
	/**
	 * Request fields written by saveOrder; in display mode 0 onCreate copies them from
	 * AppConfig.orderPrinter.
	 */
	String requestId = "";
	String requestName = "";
	String newRequestText = "";
	float requestPrice = (float) 0.0;
	String remark = "";
	private CheckBox freeCheckBox = null;

	ImageView addButton = null;
	ImageView addSecondButton = null;
	TextView countLabel = null;
	private Thread loaderThread = null;
	/**
	 * Static and replaced on every onCreate; loadExcludedCodes passes it to
	 * NetworkTask.sendRequest.
	 */
	private static Handler messageHandler;
	public static final int DEFAULT_FLAG= 0;

	/**
	 * Builds the whole screen in one pass; the later button sections depend on the same
	 * displayMode switch that fills the text fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(AppConfig.keepScreenOn==true)
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectAll().build());
		// Logs SQLite and closable objects that are never closed, which covers the many database
		// helpers this class opens.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());
		setContentView(R.layout.dish_modify);
		loaderThread = new LoaderThread(this);
		loaderThread.start();
		// The window background is replaced only when the image file exists; otherwise the
		// layout's own background stays.
		File f = new File("/sdcard/ylht/background1.jpg");
		if (f.exists()) {
			this.getWindow().setBackgroundDrawable(
					Drawable.createFromPath("/sdcard/ylht/background1.jpg"));
		}
		AnimationUtils.loadAnimation(this,
				R.anim.translate);
		DisplayMetrics dm = new DisplayMetrics();
		dm = getApplicationContext().getResources().getDisplayMetrics();
		// Both text sizes come from AppConfig.requireIndex; for example, a value of 2 gives 18 for
		// large text and 20 for small text.
		AppConfig.maxWidth = dm.widthPixels;
		AppConfig.textSizeLarge = AppConfig.requireIndex + 16;
		AppConfig.textSizeSmall = AppConfig.requireIndex + 18;
		int baseTextSize = AppConfig.requireIndex;
		typeGrid = (GridView) findViewById(R.id.gvtabletype);
		TextView ldb = (TextView) findViewById(R.id.textView1);
		ldb.setTextSize(AppConfig.textSizeLarge);
		ldb.setText(" " + DialogXmlHelper.findValueByKey("StrDishName"));
		TextView indishInfo2 = (TextView) findViewById(R.id.textView2);
		indishInfo2.setTextSize(AppConfig.textSizeLarge);
		indishInfo2.setText(" " + DialogXmlHelper.findValueByKey("StrNewReqNum"));
		countLabel = (TextView) findViewById(R.id.textView31);
		countLabel.setTextSize(AppConfig.textSizeLarge);
		countLabel.setText(" "
				+ DialogXmlHelper.findValueByKey("StrZhiShu"));
		TextView indishInfo1 = (TextView) findViewById(R.id.textView3);
		indishInfo1.setTextSize(AppConfig.textSizeLarge);
		indishInfo1.setText(" " + DialogXmlHelper.findValueByKey("StrDishReq"));
		orderedText = (TextView) findViewById(R.id.textView33);
		orderedText.setTextSize(AppConfig.textSizeLarge);
		freeCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		freeCheckBox.setTextSize(AppConfig.textSizeLarge);
		freeCheckBox.setText(DialogXmlHelper
				.findValueByKey("StrSysDishFree"));
		this.dishInfoEdit = (EditText) findViewById(R.id.editText1);
		this.dishInfoEdit.setTextSize(AppConfig.textSizeLarge);
		this.dishInfoEdit.setFocusable(false);
		this.dishInfoEdit.setTextColor(Color.BLUE);
		this.quantityEdit = (EditText) findViewById(R.id.editText2);
		this.quantityEdit.setTextSize(AppConfig.textSizeLarge);
		// The four-character limit allows values such as "9999" or "12.5"; the phone keypad gives
		// digit entry, but the text is still only parsed when saving.
		this.quantityEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });// 设置是输入数量长度
		this.quantityEdit.setTextColor(Color.BLUE);
		this.quantityEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		this.quantityEdit.setOnClickListener(new ClearQuantityListener(this));
		EditText edt_temp = this.quantityEdit;
		// Runs SoftInputTask with "Close" 300 ms after start, with no timer thread left behind.
		edt_temp.postDelayed(new SoftInputTask(edt_temp, "Close"), 300);
		// Guest count is shown only outside modes 0 and 1, and updateOrder writes it to
		// sGuestNumber.
		this.guestNumberEdit = (EditText) findViewById(R.id.editText31);
		this.guestNumberEdit.setTextSize(AppConfig.textSizeLarge);
		this.guestNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });// 设置是输入数量长度
		this.guestNumberEdit.setTextColor(Color.BLUE);
		this.guestNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		this.requestNameEdit = (EditText) findViewById(R.id.editText3);
		this.requestNameEdit.setTextSize(AppConfig.textSizeLarge);
		this.requestNameEdit.setFocusable(false);
		this.requestNameEdit.setTextColor(Color.BLUE);
		this.newRequestEdit = (EditText) findViewById(R.id.editText4);
		this.newRequestEdit.setTextSize(AppConfig.textSizeLarge);
		this.newRequestEdit.setHint(DialogXmlHelper
				.findValueByKey("StrNewReq"));
		this.newRequestEdit.setTextColor(Color.BLUE);
		this.addButton = (ImageButton) findViewById(R.id.ItemAdd);
		this.addButton.setBackgroundResource(R.drawable.add);
		this.addButton.setOnClickListener(new IncreaseQuantityClickListener(this));
		this.addSecondButton = (ImageButton) findViewById(R.id.ItemAdd1);
		this.addSecondButton.setBackgroundResource(R.drawable.add1);
		this.addSecondButton.setOnClickListener(new DecreaseQuantityClickListener(this));
		// Mode 0 copies the order's request fields into this activity's fields so that a later
		// save keeps them; the free box and guest count are hidden.
		if (AppConfig.displayMode == 0) {
			String strShowDish = "";
			// getDishNameEng returns an empty string when the menu has no row for the code, and in
			// that case the English line is dropped.
			String engName = getDishNameEng(AppConfig.orderPrinter.getDishCode().trim());
			if(engName.length()>0)
			{
				strShowDish = AppConfig.orderPrinter.getDishName() + "("
						+ AppConfig.orderPrinter.getPrice()
						+ DialogXmlHelper.findValueByKey("Comm_money_unit")
						+ "/" + AppConfig.orderPrinter.getUnit() + ")" + "\r\n" + engName;
			}
			else
			{
				strShowDish = AppConfig.orderPrinter.getDishName() + "("
						+ AppConfig.orderPrinter.getPrice()
						+ DialogXmlHelper.findValueByKey("Comm_money_unit")
						+ "/" + AppConfig.orderPrinter.getUnit() + ")";
			}			
			dishInfoEdit.setText(strShowDish);
			requestId = AppConfig.orderPrinter.getRequestId();
			requestName = AppConfig.orderPrinter.getRequestName();
			newRequestText = AppConfig.orderPrinter.getNewRequest();
			requestPrice = AppConfig.orderPrinter.getRequestPrice();
			quantityEdit.setText(AppConfig.orderPrinter.getNumberText());
			requestNameEdit.setText(AppConfig.orderPrinter.getRequestName());
			newRequestEdit.setText(AppConfig.orderPrinter.getNewRequest());
			freeCheckBox.setVisibility(View.INVISIBLE);
			countLabel.setVisibility(View.GONE);
			guestNumberEdit.setVisibility(View.GONE);
		} else if (AppConfig.displayMode == 1) {
			// Image path for this dish, built from its code, stored globally for other screens.
			AppConfig.currentDishName = "/sdcard/ylht/"
					+ ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount() + ".jpg";
			String numFavorite = "";
			String code = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();
			String strShowDish = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getDishName()
					+ "("
					+ ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getStatus()
					+ DialogXmlHelper.findValueByKey("Comm_money_unit")
					+ "/" + ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress() + ")";
			String dishcode = "";
			dishcode = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();
			Cursor cursorCollection;
			// Counts how much of this dish is already in the order: rows with the same dish code,
			// sComboID of two spaces (the value saveOrder writes for non-combo dishes) and iType
			// equal to AppConfig.flagZero.
			OrderDatabaseHelper orderDbHelper = new OrderDatabaseHelper(
					this, "ylhtzn.db", null, 23);
			float orderedCount = 0;
			SQLiteDatabase orderDb = orderDbHelper.getWritableDatabase();
			cursorCollection = orderDb.query("I_Order", null,
					"sDishID=? and sComboID=? and iType=?", new String[] {
							dishcode, "  ", AppConfig.flagZero }, null,
					null, null);
			int index = cursorCollection.getColumnIndexOrThrow("sNumber");
			cursorCollection.moveToFirst();
			// Sum the quantities of this dish already ordered; an unreadable quantity resets the sum
			while (true) {
				if (cursorCollection.isAfterLast()) {
					cursorCollection.close();// 关闭
					orderDb.close();
					break;
				}
				String num = cursorCollection.getString(index);
				float value;
				try {
					value = Float.parseFloat(num);
				} catch (Exception e) {
					cursorCollection.close();// 关闭
					orderDb.close();
					orderedCount = 0;
					break;
				}
				// For example, rows with sNumber "2" and "1.5" give 3.5; a row such as "x" fails
				// to parse and resets the total to 0.
				orderedCount += value;
				cursorCollection.moveToNext();
			}
			// When nothing is ordered yet, the label stays empty.
			if (orderedCount > 0) {
				numFavorite = DialogXmlHelper
						.findValueByKey("Comm_ordered")
						+ orderedCount;
			}
			orderedText.setText(numFavorite);
			dishInfoEdit.setText(strShowDish);
			// A new order starts at quantity 1 with no requests.
			quantityEdit.setText("1");
			requestNameEdit.setText("");
			newRequestEdit.setText("");
			countLabel.setVisibility(View.GONE);
			guestNumberEdit.setVisibility(View.GONE);
		} else {

			String strShowDish = "";
			String engName = "";
			// A dish inside a combo gets the "T--" prefix plus the combo id; when a substitute was
			// chosen, the substitute's name and English name are shown. For example, combo "C01",
			// substitute "Soup", price 12 and unit "bowl" give "T--C01Soup(12<money unit>/bowl)".
			if (AppConfig.session.comboId.trim().length() > 0 && AppConfig.session.dishId.trim().length() != 2) {
				if(AppConfig.session.changeDishId.trim().length()>0)
				{
					engName = getDishNameEng(AppConfig.session.changeDishId.trim());
					if(engName.length()>0)
					{
						strShowDish = "T--" + AppConfig.session.comboId
						+ AppConfig.session.changeDishName + "("
						+ AppConfig.session.price
						+ DialogXmlHelper.findValueByKey("Comm_money_unit")
						+ "/" + AppConfig.session.unit + ")" + "\r\n" + engName;
					}
					else
					{
						strShowDish = "T--" + AppConfig.session.comboId
						+ AppConfig.session.changeDishName + "("
						+ AppConfig.session.price
						+ DialogXmlHelper.findValueByKey("Comm_money_unit")
						+ "/" + AppConfig.session.unit + ")";
					}
				}
				else
				{
					engName = getDishNameEng(AppConfig.session.dishId.trim());
					if(engName.length()>0)
					{
						strShowDish = "T--" + AppConfig.session.comboId
						+ AppConfig.session.dishName + "("
						+ AppConfig.session.price
						+ DialogXmlHelper.findValueByKey("Comm_money_unit")
						+ "/" + AppConfig.session.unit + ")" + "\r\n" + engName;
					}
					else
					{
						strShowDish = "T--" + AppConfig.session.comboId
						+ AppConfig.session.dishName + "("
						+ AppConfig.session.price
						+ DialogXmlHelper.findValueByKey("Comm_money_unit")
						+ "/" + AppConfig.session.unit + ")";
					}
				}
			} else {
				engName = getDishNameEng(AppConfig.session.dishId.trim());
				if(engName.length()>0)
				{
					strShowDish = AppConfig.session.dishName
						+ "("
						+ AppConfig.session.price
						+ DialogXmlHelper.findValueByKey("Comm_money_unit")
						+ "/" + AppConfig.session.unit + ")" + "\r\n" + engName;
				}
				else
				{
					strShowDish = AppConfig.session.dishName
						+ "("
						+ AppConfig.session.price
						+ DialogXmlHelper.findValueByKey("Comm_money_unit")
						+ "/" + AppConfig.session.unit + ")";
				}
			}

			dishInfoEdit.setText(strShowDish);
			quantityEdit.setText(AppConfig.session.number);
			requestNameEdit.setText(AppConfig.session.requestName);
			newRequestEdit.setText(AppConfig.session.newRequire);
			requestPrice = AppConfig.session.reqPrice;
			guestNumberEdit.setText(AppConfig.session.guestNumber);
			// The box is checked only for the exact flag "1"; any other value leaves it unchecked.
			if (AppConfig.session.freeFlag.equals("1")) {
				freeCheckBox.setChecked(true);
			}
		}
		Button btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setTextSize(AppConfig.textSizeSmall);

		btnReturn.setText(" " + DialogXmlHelper.findValueByKey("BtnReturn"));
		btnReturn.setOnClickListener(new CancelResultListener(this));
		Button btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setTextSize(AppConfig.textSizeSmall);
		btnSave.setText(" " + DialogXmlHelper.findValueByKey("BtnSave"));
		btnSave.setOnClickListener(new DishSaveClickListener(this));
		Button btnRequire = (Button) findViewById(R.id.btnDelReq);
		btnRequire.setTextSize(AppConfig.textSizeSmall);
		btnRequire.setText(" "
				+ DialogXmlHelper.findValueByKey("BtnDelRequire"));
		btnRequire.setOnClickListener(new DishModifyUndoClickListener(this));

		// The handler holds this instance, so it is created only after all views are bound.
		messageHandler = new DishModifyHandler(this);

		if (multiUnits != null) {
			multiUnits.clear();
			multiUnits = null;
		}
		// The same three-way source switch gives the codes used to look up units.
		String comboCode = "";
		String dishCode = "";
		String dishUnit = "";
		if (AppConfig.displayMode == 0) {
			comboCode = AppConfig.comboCode.trim();
			dishCode = AppConfig.orderPrinter.getDishCode();
			dishUnit = AppConfig.orderPrinter.getUnit();
		} else if (AppConfig.displayMode == 1) {
			dishCode = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();
			dishUnit = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress();
			comboCode = "";
		} else {
			comboCode = AppConfig.session.comboId.trim();
			dishCode = AppConfig.session.dishId;
			dishUnit = AppConfig.session.unit;
		}

		// Unit choices are only offered for dishes outside a combo
		if (comboCode.length() <= 0) {
			// loadDish returns an empty LoginConfig when the code is not found, so entry 0 then
			// has no price or unit.
			LoginConfig dishCfg = loadDish(dishCode);
			new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout lx = (LinearLayout) findViewById(R.id.multiunit);

			multiUnits = new ArrayList();
			SQLiteDatabase db = new AirWorkDbHelper(this,
					"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)
					.getWritableDatabase();
			Cursor cursor = db.rawQuery(
					"select * from rms_bt_DishMultiUnit where sDishCode = ? ",
					new String[] { dishCode });

			DishItem First = new DishItem();
			First.setPrice(dishCfg.getStatus());
			First.setUnit(dishCfg.getAddress());
			multiUnits.add(First);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DishItem ss = new DishItem();
				cursor.getString(cursor.getColumnIndex("sDishCode"));
				ss.setPrice(cursor.getString(cursor
						.getColumnIndex("nDishPrice")));
				ss.setUnit(cursor.getString(cursor
						.getColumnIndex("sDishUnit")));
				multiUnits.add(ss);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();
			
			// The list always has the base entry, so buttons appear only when at least one extra
			// unit exists.
			if(multiUnits.size()!=1)
			{
				for (int i = 0; i < multiUnits.size(); i++) {
					String unit = multiUnits.get(i).getUnit() + "--" + multiUnits.get(i).getPrice()
							+ "--"
							+ DialogXmlHelper.findValueByKey("Comm_money_unit");
					Button un = new Button(this);
					un.setTag(i);
					un.setText(unit);
					un.setTextSize(AppConfig.textSizeLarge);
					un.setOnClickListener(new DishUnitSelectListener(this));
					// The button whose unit matches the current unit is shown in blue and
					// preselected; if several match, the last one wins.
					if (dishUnit.equals(multiUnits.get(i).getUnit())) {
						selectedUnitIndex = i;
						un.setTextColor(Color.BLUE);
					}
					lx.addView(un);
				}
			}

		}

		if (changedDishes != null) {
			changedDishes.clear();
			changedDishes = null;
		}
		new LinearLayout.LayoutParams(400, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout lcdish = (LinearLayout) findViewById(R.id.chanagedish);
		changedDishes = new ArrayList();
		SQLiteDatabase db = new AirWorkDbHelper(this,
				"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)
				.getWritableDatabase();
		String comboKey = "";
		String dishKey = "";
		// In mode 1 comboKey stays empty, so only combo rows with an empty combo code can match.
		if (AppConfig.displayMode == 0) {
			comboKey = AppConfig.comboCode.trim();
			dishKey = AppConfig.orderPrinter.getDishCode();
		} else if (AppConfig.displayMode == 1) {
			dishKey = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();
		} else {
			comboKey = AppConfig.session.comboId;
			dishKey = AppConfig.session.dishId;
		}
		int comboDishSN = 0;
		Cursor cursor;
		// Takes the iSN of the last matching combo row; with no match, comboDishSN stays 0 and the
		// substitute query runs with "0".
		if (dishKey != null && dishKey.length() != 0) {
			cursor = db.rawQuery(
					"select * from rms_bt_ComboDish where sComboCode = ?  and sDishCode=?",
					new String[] { comboKey, dishKey });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				comboDishSN = cursor.getInt(cursor
						.getColumnIndex("iSN"));
				cursor.moveToNext();
			}
			cursor.close();
		}
		cursor = db.rawQuery(
				"select * from rms_bt_ComboDishChange where iComboDishSN = ? ",
				new String[] { "" + comboDishSN });
		String orignum;
		// Entry 0 is built from the same source as the display, so choosing index 0 means keeping
		// the dish as it is.
		DishItem current = new DishItem();
		int dishDisplayMode = AppConfig.displayMode;
		if (dishDisplayMode == 0) {
			AppConfig.orderPrinter.getDishCode();
			current.setCode(AppConfig.orderPrinter.getDishCode());
			current.setName(AppConfig.orderPrinter.getDishName());
			current.setPrice(AppConfig.orderPrinter
					.getPrice());
			current.setUnit(AppConfig.orderPrinter.getUnit());
			orignum = AppConfig.orderPrinter.getNumberText();
		} else if (dishDisplayMode == 1) {
			current.setCode("");
			current.setName(((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
					.getDishName());
			current.setPrice(((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
					.getStatus());
			current.setUnit(((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
					.getAddress());
			orignum = "1";
		} else {
			current.setCode(AppConfig.session.dishId);
			current.setName(AppConfig.session.dishName);
			current.setPrice(AppConfig.session.price);
			current.setUnit(AppConfig.session.unit);
			orignum = AppConfig.session.number;
		}
		current.setQuantity(orignum);
		changedDishes.add(current);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			DishItem ss = new DishItem();
			ss.setCode(cursor
					.getString(cursor
							.getColumnIndex("sDishCode")));
			ss.setName(cursor
					.getString(cursor
							.getColumnIndex("sDishName")));
			ss.setPrice(cursor
					.getString(cursor
							.getColumnIndex("fDishPrice")));
			ss.setUnit(cursor
					.getString(cursor
							.getColumnIndex("sDishUnit")));
			ss.setQuantity(cursor
					.getString(cursor
							.getColumnIndex("fDishNumber")));

			changedDishes.add(ss);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		
		// Substitute buttons appear only when the combo slot has at least one substitute.
		if(changedDishes.size()!=1)
		{
			for (int i = 0; i < changedDishes.size(); i++) {
				// Label made of code, quantity, price, unit and name; the widths 5, 4, 9 and 4 are
				// passed to padToBytes.
				String unit = textFormatter.padToBytes(changedDishes.get(i).getCode(), 5)
						+ "-"
						+ DialogXmlHelper.findValueByKey("TvNumber")
						+ textFormatter.padToBytes(changedDishes.get(i).getQuantity(), 4)
						+ DialogXmlHelper.findValueByKey("TvPrice")
						+ textFormatter.padToBytes(changedDishes.get(i).getPrice(), 9)
						+ DialogXmlHelper.findValueByKey("Comm_money_unit")
						+ "/"
						+ textFormatter.padToBytes(changedDishes.get(i).getUnit(), 4)
						+ "--" + changedDishes.get(i).getName();
				Button dd = new Button(this);
				// The tag is the index into changedDishes.
				dd.setTag(i);
				dd.setText(unit);
				dd.setTextSize(AppConfig.textSizeLarge);
				dd.setOnClickListener(new DishSelectListener(this));
				lcdish.addView(dd);
			}
		}

		if (requireTypes != null) {
			requireTypes.clear();
			requireTypes = null;
		}
		new LinearLayout.LayoutParams(150, 120);
		LinearLayout reqtype = (LinearLayout) findViewById(R.id.reqtype);
		requireTypes = new ArrayList();
		db = new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null,
				1).getWritableDatabase();
		cursor = db.rawQuery("select * from rms_bt_requiretype ", null);
		// This pseudo-type is always first, so index 0 always means the current dish's own
		// requests.
		CodeNameItem first = new CodeNameItem();
		first.setCode("00");
		first.setName(DialogXmlHelper.findValueByKey("StrDishrequire"));
		requireTypes.add(first);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CodeNameItem ss = new CodeNameItem();
			ss.setCode(cursor
					.getString(cursor
							.getColumnIndex("sRequireTypeCode")));
			ss.setName(cursor
					.getString(cursor
							.getColumnIndex("sRequireTypeName")));
			cursor.getInt(cursor
					.getColumnIndex("bBillMark"));

			requireTypes.add(ss);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		for (int i = 0; i < requireTypes.size(); i++) {
			String unit = requireTypes.get(i).getName();
			Button dd = new Button(this);
			dd.setTag(i);
			dd.setText(unit);
			// Same size formula as AppConfig.textSizeLarge.
			dd.setTextSize(AppConfig.requireIndex + 16);
			dd.setOnClickListener(new RequireTypeClickListener(this));
			reqtype.addView(dd);
		}

		// The grid opens on the dish's own requests.
		loadRequires(0);// 载入要求
		// Keeps the soft keyboard hidden on entry even though the quantity field can take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(quantityEdit.getWindowToken(), 0);
	}

	/**
	 * Rebuilds requireItems and the grid adapter for one request type index. Index 0 reads
	 * rms_bt_DishRequire for the current dish in iSortSN order, and any other index reads
	 * rms_bt_require for that type's code.
	 */
	final void loadRequires(int type) {
		if (this.requireItems != null) {
			this.requireItems.clear();
			this.requireItems = null;
		}
		// An index past the end returns before any database is opened, leaving requireItems null.
		if (type >= this.requireTypes.size()) {
			return;
		}
		this.requireItems = new ArrayList();

		SQLiteDatabase db = new AirWorkDbHelper(this,
				"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)
				.getWritableDatabase();
		Cursor cursor;
		if (type == 0) {
			String dishCode = "";
			if (AppConfig.displayMode == 0) {
				dishCode = AppConfig.orderPrinter.getDishCode();
			} else if (AppConfig.displayMode == 1) {
				dishCode = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();
			} else {
				dishCode = AppConfig.session.dishId;
			}
			cursor = db.rawQuery(
					"select * from rms_bt_DishRequire where sDishCode = ?  order by iSortSN",
					new String[] { dishCode });
		} else {
			cursor = db.rawQuery(
					"select * from rms_bt_require where sRequireTypeCode=? ",
					new String[] { this.requireTypes.get(type).getCode() });
		}
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String showStr = "";
			String code = cursor.getString(cursor
					.getColumnIndex("sRequireCode"));
			String name = cursor.getString(cursor
					.getColumnIndex("sRequireName"));
			// Dish-specific rows have no price, so each code is looked up again in rms_bt_require;
			// when several rows match, the last one sets the text.
			if (type == 0) {
				LabelValueItem ss = new LabelValueItem();
				Cursor cursor1 = db
						.rawQuery(
								"select * from rms_bt_require where sRequireCode = ?  ",
								new String[] { code });
				cursor1.moveToFirst();
				while (!cursor1.isAfterLast()) {
					ss.setLabel(cursor1.getString(cursor1
							.getColumnIndex("sRequireCode")));
					ss.setValue(cursor1.getString(cursor1
							.getColumnIndex("sRequireName")));
					ss.setHint("+"
							+ cursor1.getString(cursor1
									.getColumnIndex("nRequirePrice")));
					cursor1.moveToNext();
				}
				cursor1.close();
				showStr = ss.getHint();
			} else {
				// The price is shown with a leading plus, for example "+5".
				showStr = "+"
						+ cursor.getString(cursor
								.getColumnIndex("nRequirePrice"));
			}
			// Codes reported by the server are left out of the list
			Boolean bFind = false;
			// A linear scan; empty slots at the end of AppConfig.dishCodes never equal a code.
			if (AppConfig.dishCodes != null) {
				for (int i = 0; i < AppConfig.dishCodes.length; i++) {
					if (code.equals(AppConfig.dishCodes[i])) {
						bFind = true;
						break;
					}
				}
			}
			if (!bFind) {
				Map<String, Object> map = new HashMap();
				map.put("ItemRequire", name);
				map.put("ItemCode", code);
				map.put("ItemPrice", showStr);
				requireItems.add(map);
			}
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		requireAdapter = new SimpleAdapter(this, requireItems,
				R.layout.require, new String[] { "ItemRequire", "ItemCode",
						"ItemPrice" }, new int[] { R.id.ItemRequire,
						R.id.ItemCode, R.id.ItemPrice });
		typeGrid.setAdapter(requireAdapter);
		// The click listener is set again on every reload along with the new adapter.
		typeGrid.setOnItemClickListener(new ModifyRequireClickListener(this));
	}

	/**
	 * Inserts a new I_Order row for the AppConfig.dishes entry at AppConfig.selectedIndex, using
	 * the on-screen quantity and new request. It returns without writing when the list is missing
	 * or the index is out of range.
	 */
	static void saveOrder(MyDishModify instance) {
		if (AppConfig.dishes == null) {
			return;
		}
		if (AppConfig.selectedIndex >= AppConfig.dishes.size()) {
			return;
		}
		String numbers = "1";
		String dishcode = "";

		dishcode = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();
		numbers = instance.quantityEdit.getText().toString();
		instance.newRequestText = instance.newRequestEdit.getText()
				.toString();
		String requestId = instance.requestId;
		String requestName = instance.requestName;
		float price = instance.requestPrice;
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The timestamp, in yyyy-MM-dd HH:mm:ss form, goes into sDateTime, which updateOrder later
		// uses to find rows ordered together.
		String time = format.format(new Date(System.currentTimeMillis()));
		String unitPrice = "";
		String unit = "";
		// A chosen unit supplies both unit and price; otherwise the dish's base values are used.
		if (instance.selectedUnitIndex >= 0) {
			unit = instance.multiUnits
					.get(instance.selectedUnitIndex).getUnit();
			unitPrice = instance.multiUnits
					.get(instance.selectedUnitIndex).getPrice();
		} else {
			unitPrice = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getStatus();
			unit = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress();
		}

		OrderDatabaseHelper orderDbHelper = new OrderDatabaseHelper(
				instance, "ylhtzn.db", null, 23);
		SQLiteDatabase orderDb = orderDbHelper.getWritableDatabase();

		// Only a numeric quantity is stored
		boolean validNumber = true;
		try {
			Float.parseFloat(numbers);
		} catch (Exception e) {
			validNumber = false;
		}
		// A quantity such as "" or "abc" stores nothing, and the database is still closed.
		if (validNumber) {
			ContentValues args = new ContentValues();
			args.put("sTableID", AppConfig.tableId);
			args.put("sDishTypeID", AppConfig.cachedCode);
			args.put("sDishID", dishcode);
			args.put("sDishName",
					((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getDishName());
			args.put("sNumber", numbers);
			args.put("sPrice", unitPrice);
			args.put("sRequestID", requestId);
			args.put("sRequestName", requestName);
			// Two spaces mark a non-combo row, and onCreate's ordered total matches on this same
			// value.
			args.put("sComboID", "  ");
			args.put("sComboName", " ");
			args.put("sWaitFalg", " ");
			args.put("sTime", " ");
			args.put("sPic",
					((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getRemark());
			args.put("iType", AppConfig.flagZero);
			args.put("sHostDBKey", " ");
			// New rows are never marked free; only updateOrder can set the flag.
			args.put("sFreeFlag", "0");
			args.put("sHadSubmitFlag", " ");
			args.put("sUnit", unit);
			args.put("sNewReq", instance.newRequestText);
			args.put("sChangeDishID", " ");
			args.put("sChangeDishName", " ");
			args.put("sDateTime", time);
			// The float is stored as text, for example 3.0f becomes "3.0".
			args.put("sReqPrice", "" + price);
			orderDb.insert("I_Order", "_id", args);
		}
		orderDb.close();
	}

	/**
	 * Writes the edits back to the existing I_Order row named by AppConfig.session.id.
	 */
	public void updateOrder() {
		// Needed only for iComboType, read through getPort, which decides whether combo members
		// are rescaled.
		LoginConfig dish = loadDish(AppConfig.session.dishId);
		OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(this, "ylhtzn.db",
				null, 23);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String reqId = AppConfig.session.requestId;
		String reqName = AppConfig.session.requestName;
		float reqPrice = AppConfig.session.reqPrice;
		String newRequestText = newRequestEdit.getText().toString();
		String numbers = quantityEdit.getText().toString();
		// A non-numeric quantity throws here, before any row is written.
		float numbers2 = Float.parseFloat(numbers);
		String guestNumbers = guestNumberEdit.getText().toString();
		ContentValues values = new ContentValues();
		values.put("sNumber", numbers);
		values.put("sGuestNumber", guestNumbers);
		values.put("sRequestID", reqId);
		values.put("sRequestName", reqName);
		values.put("sNewReq", newRequestText);

		values.put("sReqPrice", "" + reqPrice);
		// Without a unit choice, the row keeps its existing unit and price.
		if (selectedUnitIndex >= 0) {
			String unit = multiUnits.get(selectedUnitIndex).getUnit();
			values.put("sUnit", unit);
			String price = multiUnits.get(selectedUnitIndex).getPrice();
			values.put("sPrice", price);
		}
		if (freeCheckBox.isChecked()) {
			values.put("sFreeFlag", "1");
		} else {
			values.put("sFreeFlag", "0");
		}
		// The edited row is the combo itself when its dish id equals the combo id.
		if (AppConfig.session.comboId.trim().length() > 0
				&& AppConfig.session.comboId.equals(AppConfig.session.dishId)) {
			db.update("I_Order", values, "_id=?",
					new String[] { AppConfig.session.id });
			// Rows with the same sDateTime, iType and sComboID were ordered together. Each one
			// other than the combo row is scaled by new quantity over old quantity; for example,
			// with old "2" and new 3, a member with "4" becomes 6.0.
			if (dish.getPort() != 4) {
				// Scale the other dishes of the combo to the new quantity
				Cursor cursor = db.rawQuery(
						"select * from I_Order where sDateTime=? and iType=? and sComboID=?", new String[] {
								AppConfig.session.dateTime, AppConfig.flagZero, AppConfig.session.comboId });
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String numberString = cursor.getString(cursor
							.getColumnIndex("sNumber"));
					String itemId = cursor.getString(cursor
							.getColumnIndex("_id"));
					if (!itemId.equals(AppConfig.session.id)) {
						float num = Float.parseFloat(numberString) * numbers2
								/ Float.parseFloat(AppConfig.session.number.trim());
						ContentValues _values = new ContentValues();
						_values.put("sNumber", "" + num);
						db.update("I_Order", _values, "_id=?",
								new String[] { itemId });
					}
					cursor.moveToNext();
				}
				cursor.close();
			}
		} else {
			// Stays 1 for dishes outside a combo, or when the combo row is not found.
			float count = 1;
			if (AppConfig.session.comboId.trim().length() > 0) {
				// The combo's own row holds how many combos were ordered
				Cursor cursor = db.rawQuery(
						"select * from I_Order where sDateTime=? and iType=? and sComboID=? and sDishID=?",
						new String[] { AppConfig.session.dateTime, AppConfig.flagZero,
								AppConfig.session.comboId, AppConfig.session.comboId });
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					String numberString = cursor.getString(cursor
							.getColumnIndex("sNumber"));
					count = Float.parseFloat(numberString.trim());
				}
				cursor.close();
				// A substitute's quantity is its fDishNumber times the number of combos and
				// replaces the typed quantity; for example, 2 per combo with 3 combos gives "6.0".
				if (selectedChangeIndex > 0) {
					DishItem dishItem = changedDishes
							.get(selectedChangeIndex);
					float fprice = Float.parseFloat(dishItem.getQuantity().trim()) * count;
					values.put("sChangeDishID",
							dishItem.getCode());
					values.put("sChangeDishName",
							dishItem.getName());
					values.put("sPrice", dishItem.getPrice());
					values.put("sNumber", "" + fprice);
				} else if (selectedChangeIndex == 0) {
					String comboCode = AppConfig.session.comboId;
					String dishCode = AppConfig.session.dishId;
					SQLiteDatabase _db = new AirWorkDbHelper(this,
							"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)
							.getWritableDatabase();
					ComboDish theDish = new ComboDish();
					cursor = _db
							.rawQuery(
									"select * from rms_bt_ComboDish where sComboCode = ? and sDishCode=?",
									new String[] { comboCode, dishCode });
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						theDish.setDishCode(cursor.getString(cursor
								.getColumnIndex("sDishCode")));
						theDish.setDishName(cursor.getString(cursor
								.getColumnIndex("sDishName")));
						theDish.setPrice(cursor.getString(cursor
								.getColumnIndex("fDishPrice")));
						theDish.setUnit(cursor.getString(cursor
								.getColumnIndex("sDishUnit")));
						theDish.setNumberText(cursor.getString(cursor
								.getColumnIndex("fDishNumber")));
						cursor.moveToNext();

					}
					cursor.close();
					_db.close();
					float fprice = Float.parseFloat(theDish.getNumberText().trim()) * count;
					values.put("sChangeDishID", " ");
					values.put("sChangeDishName", " ");
					values.put("sPrice", theDish.getPrice());
					values.put("sNumber", "" + fprice);
				}

			}

			// One update, always keyed by the session's row id, covers both the plain dish and the
			// combo member cases.
			db.update("I_Order", values, "_id=?",
					new String[] { AppConfig.session.id });
		}
		db.close();
	}

	/**
	 * Asks the server for codes and stores the first comma-separated field of each usable reply
	 * line in AppConfig.dishCodes, which loadRequires then skips.
	 */
	public void loadExcludedCodes() {
		List excluded = new ArrayList();
		NetworkTask tk = new NetworkTask(AppConfig.serverIp,
				AppConfig.serverPort, this);
		StringBuilder query = new StringBuilder();
		String curVal = " ";
		byte[] buffer = new byte[5];
		// Command code padded to five bytes
		try {
			// The command is 4 bytes, so the else branch pads it with one space to five
			// characters.
			byte[] bytes = "REQO".getBytes("GB2312");
			int len = bytes.length;
			if (len > 5) {
				System.arraycopy(bytes, 0, buffer, 0, 5);
				try {
					curVal = new String(buffer, "GB2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				curVal = "REQO" + "                                                              "
						.substring(0, 5 - len);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The request is the padded command, AppConfig.posCode, CRLF and then a fixed 16-character
		// suffix; the reply comes back as a list of lines.
		excluded = tk.sendRequest(
				query.append(curVal).append(AppConfig.posCode).append("\r\n").toString()
				+ "1111111111111111", messageHandler);
		tk.close();
		if (excluded != null) {
			AppConfig.dishCodes = new String[excluded.size()];
			int index = 0;
			for (int i = 1; i < excluded.size(); ++i) {
				String line = (String) excluded.get(i);
				if (line.length() >= 5) {
					String[] arr = line.split(",");
					if (arr.length > 1) {
						AppConfig.dishCodes[index++] = arr[0];
					}
				}
			}
		}
	}

	/**
	 * Returns sDishNameEng from the first rms_bt_Dish row with this code, or an empty string when
	 * there is none.
	 */
	private String getDishNameEng(String dishCode)
	{
		String dishEng = "";
		SQLiteDatabase rmsDb = new AirWorkDbHelper(this,
				"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)
				.getWritableDatabase();
		Cursor cursor = rmsDb.rawQuery(
				"select * from rms_bt_Dish where sDishCode = ? ",
				new String[] { dishCode });
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			dishEng = cursor.getString(cursor
					.getColumnIndex("sDishNameEng"));
		}
		cursor.close();
		rmsDb.close();
		return dishEng;
	}
	
	/**
	 * Maps one rms_bt_Dish row onto LoginConfig: account is the code, status the price, address
	 * the unit, port the iComboType, sessionName the type code and remark the code plus ".jpg".
	 * With no row, it returns an empty object.
	 */
	private LoginConfig loadDish(String dishCode) {
		SQLiteDatabase rmsDb = new AirWorkDbHelper(this,
				"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)
				.getWritableDatabase();
		LoginConfig dish = new LoginConfig();
		Cursor cursor = rmsDb.rawQuery(
				"select * from rms_bt_Dish where sDishCode = ? ",
				new String[] { dishCode });
		cursor.moveToFirst();
		if (!cursor.isAfterLast()) {
			dish.setAccount(cursor.getString(cursor
					.getColumnIndex("sDishCode")));
			dish.setDishName(cursor.getString(cursor
					.getColumnIndex("sDishName")));
			dish.setStatus(cursor.getString(cursor
					.getColumnIndex("nDishPrice")));
			dish.setAddress(cursor.getString(cursor
					.getColumnIndex("sDishUnit")));
			cursor.getString(cursor
					.getColumnIndex("sDishUnit"));
			dish.setVersion("0");
			dish.setToken("");
			cursor.getString(cursor
					.getColumnIndex("sDishFastKey"));
			dish.setRemark(cursor.getString(cursor.getColumnIndex("sDishCode")) + ".jpg");
			dish.setPort(cursor.getInt(cursor
					.getColumnIndex("iComboType")));
			dish.setSessionName(cursor.getString(cursor
					.getColumnIndex("sDishTypeLCode")));
		}
		cursor.close();
		rmsDb.close();
		return dish;

	}

	@Override
	protected void onResume() {
		// Forces portrait unless landscape was already requested.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

}
