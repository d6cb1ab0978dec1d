/*
 * Shows one dish at a time from the shared list AppConfig.dishes, at index
 * AppConfig.selectedIndex, and records orders for it in the I_Order table of a local SQLite
 * database. onCreate reads the dish-type rows and builds the labels, a row of four equal-width
 * buttons and the bottom DishInfoView panel. It then calls showCurrentDish, which fills the screen
 * from the selected dish's extra units, picture, English name and already-ordered quantity.
 * Horizontal flings move selectedIndex by one and call showCurrentDish again. addOrder inserts one
 * order row, and updateSelectedUnits applies the unit picked in checkedFlags; much of the state
 * lives in static AppConfig fields shared with other screens.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.util.DialogXmlHelper;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyDishInfo extends Activity implements
		GestureDetector.OnGestureListener {
	private LinearLayout bottomLayout = null;
	private LinearLayout secondLayout = null;
	private LinearLayout nameLayout = null;

	private TextView numberLabel = null;
	private TextView requireLabel = null;
	private TextView dishNameView = null;
	private TextView dishTypeView = null;

	/**
	 * Package-visible so the static addOrder can read it; holds at most four characters and is
	 * reset to 1 for each dish shown.
	 */
	EditText numberInput = null;
	private EditText requireInput = null;

	/**
	 * Shows the current unit; it is yellow and clickable when the dish has more than one unit and
	 * white otherwise, and its click listener is a ConfirmDialog.
	 */
	Button unitButton = null;

	int buttonWidth;
	/**
	 * One flag per unitList entry, parallel to unitLabels; updateSelectedUnits takes the label of
	 * each set flag, so when several are set the last one wins.
	 */
	boolean[] checkedFlags = null;
	/**
	 * Entries of the form unit-price-currency, filled by showCurrentDish only when the dish has
	 * more than one unit; splitting on '-' gives the unit at index 0 and the price at index 1.
	 */
	String[] unitLabels = null;

	/**
	 * One of unitLabels, or empty after a fling; addOrder splits it for unit and price when
	 * several units exist.
	 */
	private String selectedUnit = "";
	private ImageView dishImage = null;
	ImageView overlayImage = null;
	/**
	 * showCurrentDish checks this flag before calling hideOverlay, which needs overlayImage to
	 * have a parent.
	 */
	boolean overlayVisible = false;

	private Animation rotateAnimation = null;
	Animation translateAnimation = null;

	/**
	 * DishItem entries for the current dish: entry 0 is the dish's own unit and price, followed by
	 * one entry per rms_bt_DishMultiUnit row; rebuilt on each showCurrentDish.
	 */
	List unitList = null;

	private Bitmap dishBitmap = null;

	private GestureDetector gestureDetector;
	private DishInfoView bottomPanel = null;
	/**
	 * One CodeNameItem per rms_bt_DishTypeL row, filled once in onCreate.
	 */
	List typeList = null;
	/**
	 * Registered in onCreate for three broadcast actions and unregistered in onDestroy, so the two
	 * calls stay paired.
	 */
	private BroadcastReceiver updateReceiver = new DishInfoOrderReceiver(this);

	int panelTextSize = 20;

	/**
	 * Sums sNumber over every I_Order row for this dish code at AppConfig.tableId, with sComboID
	 * of two spaces and iType equal to AppConfig.flagZero. Example: rows '1' and '2.5' give 3.5,
	 * and no rows give 0. A value that does not parse shows an alert and returns 0 at once,
	 * closing the cursor and database first.
	 */
	private float getOrderedQuantity(String orderDishCode) {
		OrderDatabaseHelper datainfo = new OrderDatabaseHelper(this,
				"ylhtzn.db", null, 23);
		SQLiteDatabase db = datainfo.getWritableDatabase();
		Cursor cursor = db.query("I_Order", null,
				"sDishID=? and sComboID=? and iType=? and sTableID=?",
				new String[] { orderDishCode, "  ", AppConfig.flagZero,
						AppConfig.tableId }, null, null, null);
		// Throws if the table has no sNumber column; on an empty result moveToFirst leaves
		// isAfterLast true, so the loop never runs.
		int count = cursor.getColumnIndexOrThrow("sNumber");
		cursor.moveToFirst();
		float value = 0;

		while (!cursor.isAfterLast()) {
			String str = cursor.getString(count);

			try {
				value += Float.parseFloat(str);

			} catch (Exception e) {
				String tmp = DialogXmlHelper.findValueByKey("DLST_error_order");
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
						DialogXmlHelper.findValueByKey("DlgTitleInfo"))
						.setMessage(tmp).setPositiveButton(
								DialogXmlHelper.findValueByKey("BtonYes"),
								new MyDishInfoCancelListener(this));
				builder.show();
				cursor.close();
				db.close();
				return 0;
			}

			cursor.moveToNext();
		}

		cursor.close();
		db.close();
		return value;
	}

	/**
	 * Static and takes the activity as a parameter. Does nothing when no dish is selected or the
	 * typed quantity is empty or not a number. Otherwise it inserts one new row whose sNumber is
	 * the typed quantity, so ordering a dish again adds another row, and getOrderedQuantity sums
	 * those rows.
	 */
	static void addOrder(MyDishInfo myDishInfo) {
		String diancaiNum;
		String dianCaiID;
		if (AppConfig.dishes == null || AppConfig.selectedIndex >= AppConfig.dishes.size())
			return;
		dianCaiID = ((LoginConfig) AppConfig.dishes
				.get(AppConfig.selectedIndex)).getAccount();
		diancaiNum = myDishInfo.numberInput.getText().toString();
		if (diancaiNum.length() == 0)
			return;

		float d = 0;
		try {
			d = Float.parseFloat(diancaiNum);
		} catch (Exception e) {
			// not a number: nothing is ordered
			return;
		}

		// The requirement id and text held in AppConfig go with the order; onFling clears them
		// when the dish changes.
		String requestID = AppConfig.lastError;
		String requestname = AppConfig.lastMessageText;
		// sDateTime is stored as yyyy-MM-dd HH:mm:ss in the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long currentTime = System.currentTimeMillis();
		String formatedTime = dateFormat.format(new Date(currentTime));

		String diancaiPrice = "";
		String diancaiUnit = "";
		// With several units, unit and price come from selectedUnit, e.g. 'Bowl-12-currency' gives
		// unit 'Bowl' and price '12'; with one unit, the dish's own getAddress and getStatus are
		// used.
		if (myDishInfo.unitList.size() > 1) {

			if (myDishInfo.selectedUnit != null) {
				String[] tmparray = myDishInfo.selectedUnit.split("-");
				diancaiUnit = tmparray[0];
				diancaiPrice = tmparray[1];
			}
		} else {

			diancaiPrice = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
					.getStatus();
			diancaiUnit = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
					.getAddress();
		}

		// The total is read before the insert, so adding d gives the total that includes this
		// order; e.g. 2 stored and 1.5 typed shows 3.5 in the label.
		float count = myDishInfo.getOrderedQuantity(dianCaiID);
		count += d;

		OrderDatabaseHelper orderDbHelper = new OrderDatabaseHelper(
				myDishInfo, "ylhtzn.db", null, 23);
		SQLiteDatabase database = orderDbHelper
				.getWritableDatabase();

		// The label uses the same layout as showCurrentDish: name, price with currency per unit,
		// then the ordered caption and the new total.
		StringBuilder formatter = new StringBuilder(" ");
		StringBuilder builder = formatter.append(
				((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
						.getDishName()).append("(");
		builder.append(diancaiPrice).append(
				DialogXmlHelper.findValueByKey("Comm_money_unit"))
				.append("/").append(diancaiUnit).append(") ")
				.append(DialogXmlHelper.findValueByKey("Comm_ordered"))
				.append("").append(count);
		String str = builder.toString();

		myDishInfo.dishNameView.setText(str);

		ContentValues values = new ContentValues();
		values.put("sTableID", AppConfig.tableId);

		values.put("sDishTypeID", AppConfig.cachedCode);

		values.put("sDishID", dianCaiID);

		values.put("sDishName",
				((LoginConfig) AppConfig.dishes
						.get(AppConfig.selectedIndex)).getDishName());
		values.put("sNumber", diancaiNum);
		values.put("sPrice", diancaiPrice);
		values.put("sRequestID", requestID);
		values.put("sRequestName", requestname);
		// sComboID of two spaces and iType of flagZero match the filter in getOrderedQuantity, so
		// this row is counted there; unused text columns get a single space.
		values.put("sComboID", "  ");
		values.put("sComboName", " ");
		values.put("sWaitFalg", " ");
		values.put("sTime", " ");
		values.put("sPic", ((LoginConfig) AppConfig.dishes
				.get(AppConfig.selectedIndex)).getRemark());

		values.put("iType", AppConfig.flagZero);

		values.put("sHostDBKey", " ");

		values.put("sFreeFlag", "0");
		values.put("sHadSubmitFlag", " ");

		values.put("sUnit", diancaiUnit);

		values.put("sNewReq", AppConfig.lastStatus);

		values.put("sChangeDishID", " ");
		values.put("sChangeDishName", " ");

		values.put("sDateTime", formatedTime);

		// '_id' is the nullColumnHack argument of SQLiteDatabase.insert.
		database.insert("I_Order", "_id", values);

		database.close();

	}



	/** Takes the full-screen picture off the window, so the next one shown is the only one. */
	void hideOverlay() {
		// The removal below casts overlayImage's parent to ViewGroup, so the image must be
		// attached; the caller checks overlayVisible first.
		overlayVisible = false;
		((android.view.ViewGroup) overlayImage.getParent()).removeView(overlayImage);
	}

	/**
	 * Refreshes every view for AppConfig.selectedIndex and returns early, leaving the views
	 * unchanged, when there are no dishes. It expects AppConfig.lastInput to hold the selected
	 * dish code, which onCreate and onFling set before calling. Steps: units, picture, label with
	 * ordered count and English name, quantity reset, position caption, unit button, then the
	 * bottom panel.
	 */
	public void showCurrentDish() {

		// Keeps the soft keyboard hidden when the dish changes.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.numberInput.getWindowToken(), 0);
		String str;
		if (AppConfig.dishes == null) {
			return;
		}
		if (AppConfig.dishes.size() == 0) {
			return;
		}
		AirWorkDbHelper dbhelper = new AirWorkDbHelper(this,
				"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
		SQLiteDatabase db = dbhelper.getWritableDatabase();

		unitList = new ArrayList();

		Cursor cursor = db.rawQuery(
				"select * from rms_bt_DishMultiUnit where sDishCode = ? ",
				new String[] { AppConfig.lastInput });

		String diancaiName = ((LoginConfig) AppConfig.dishes
				.get(AppConfig.selectedIndex)).getAccount();

		String diancaiDanwei = ((LoginConfig) AppConfig.dishes
				.get(AppConfig.selectedIndex)).getAddress();

		String diancaiJiage = ((LoginConfig) AppConfig.dishes
				.get(AppConfig.selectedIndex)).getStatus();
		DishItem uni = new DishItem();
		uni.setPrice(diancaiJiage);
		uni.setUnit(diancaiDanwei);

		// The dish's own unit is added first, so unitList.size() > 1 means at least one extra unit
		// row exists.
		unitList.add(uni);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			DishItem unit = new DishItem();
			String dishname1 = cursor.getString(cursor
					.getColumnIndex("sDishCode"));

			String price = cursor.getString(cursor
					.getColumnIndex("nDishPrice"));
			unit.setPrice(price);
			String dishunit = cursor.getString(cursor
					.getColumnIndex("sDishUnit"));
			unit.setUnit(dishunit);
			unitList.add(unit);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();

		// unitList holds at least the base entry here, so both arrays get at least one slot.
		if (unitList.size() > 0) {
			checkedFlags = new boolean[unitList.size()];
			unitLabels = new String[unitList.size()];
		}



		if (unitList != null) {
			// unitLabels are filled only in this branch; with a single unit the array keeps one
			// null entry.
			if (unitList.size() > 1) {
				for (int i = 0; i < unitList.size(); ++i) {
					unitLabels[i] = (((DishItem) unitList.get(i)).getUnit()
							+ "-"
							+ ((DishItem) unitList.get(i)).getPrice() + "-" + DialogXmlHelper
								.findValueByKey("Comm_money_unit"));

				}

				// The default choice is the first entry, the dish's own unit.
				this.selectedUnit = unitLabels[0];

				this.unitButton.setClickable(true);
				this.unitButton.setTextColor(Color.YELLOW);
			} else {


				this.unitButton.setActivated(false);
				this.unitButton.setTextColor(Color.WHITE);
			}
		}
		if (overlayVisible) {
			hideOverlay();
		}
		// The picture file is named by getRemark under /sdcard/ylht/; a missing file falls back to
		// R.drawable.nopic.
		AppConfig.currentDishName = ("/sdcard/ylht/" + ((LoginConfig) AppConfig.dishes
				.get(AppConfig.selectedIndex)).getRemark());

		try {

			File file = new File(AppConfig.currentDishName);
			Bitmap bitmap;

			if (!file.exists()) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.nopic);
			} else {
				bitmap = BitmapFactory.decodeFile(AppConfig.currentDishName);
			}

			// dishBitmap keeps the last decoded picture so onDestroy can recycle it.
			dishBitmap = bitmap;
			this.dishImage.setImageBitmap(dishBitmap);
		} catch (OutOfMemoryError oomError) {
			// the previous image stays shown
		}
		String dianCaiID = ((LoginConfig) AppConfig.dishes
				.get(AppConfig.selectedIndex)).getAccount();
		String diancaiUnit = ((LoginConfig) AppConfig.dishes
				.get(AppConfig.selectedIndex))
				.getAddress();

		// With nothing ordered, the label leaves out the ordered caption; e.g. 0 gives '
		// name(price currency/unit)', and 3 gives the same followed by the caption and 3.0.
		float orderCount = getOrderedQuantity(dianCaiID);
		if (orderCount == 0) {
			str = new StringBuilder(" ")
					.append(((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
							.getDishName())
					.append("(")
					.append(((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
							.getStatus())
					.append(DialogXmlHelper.findValueByKey("Comm_money_unit"))
					.append("/").append(((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress())
					.append(")").toString();
		} else {
			str = new StringBuilder(" ")
					.append(((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
							.getDishName())
					.append("(")
					.append(((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
							.getStatus())
					.append(DialogXmlHelper.findValueByKey("Comm_money_unit"))
					.append("/").append(((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress())
					.append(") ")
					.append(DialogXmlHelper.findValueByKey("Comm_ordered"))
					.append(orderCount).toString();
		}
		String str1 = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
				.getAccount();

        // The English name comes from rms_bt_Dish.sDishNameEng and, when not empty, goes on a
        // second line after CRLF.
        db = new AirWorkDbHelper(this,
				"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)
				.getWritableDatabase();
        cursor = db.rawQuery(
				"select * from rms_bt_Dish where sDishCode = ? ", new String[]{str1});
        cursor.moveToFirst();

        String foreignName = "";
        if (!cursor.isAfterLast()) {
            foreignName = cursor.getString(cursor
				.getColumnIndex("sDishNameEng"));

        }
        cursor.close();
        db.close();
        if (foreignName.length() > 0) {
            str += "\r\n" + foreignName;
        }
		dishNameView.setText(str);
		// The quantity resets to 1 with the cursor after the digit, ready for the next order.
		this.numberInput.setText("1");
		this.numberInput.setSelection(1);

		String str2;
		// The caption is the recommended-dish text when pendingFlag is set and the cached type
		// name otherwise, followed by the 1-based position; e.g. index 2 of 10 dishes shows 3/10.
		if (AppConfig.pendingFlag) {
			str2 = new StringBuilder(" ")
					.append(DialogXmlHelper.findValueByKey("StrRecommandDish"))
					.append(":").append(AppConfig.selectedIndex + 1).append("/")
					.append(AppConfig.dishes.size()).append(" ").toString();

		} else {
			str2 = new StringBuilder(" ")
					.append(AppConfig.cachedName).append(":")
					.append(AppConfig.selectedIndex + 1).append("/")
					.append(AppConfig.dishes.size()).append(" ").toString();

		}

		this.dishTypeView.setText(str2);
		this.unitButton.setText(diancaiUnit);



		// The bottom panel is pointed at a text file named by the dish code.
		this.bottomPanel.toggleInfo("/sdcard/ylht/" + ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount() + ".txt");

	}

	/**
	 * requestWindowFeature (no title) has to come before setContentView, or the platform
	 * throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dish);

 		File  backgroundFile= new File("/sdcard/ylht/background1.jpg");
		// The background picture is optional; without the file the window keeps its theme
		// background.
		if (backgroundFile.exists()) {
			getWindow().setBackgroundDrawable(
				Drawable.createFromPath("/sdcard/ylht/background1.jpg")
				);
		}

		AirWorkDbHelper dbHelper = new AirWorkDbHelper(this,
				"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
		SQLiteDatabase db = dbHelper
				.getWritableDatabase();

		this.typeList = new ArrayList();
		Cursor cursor = db.rawQuery(
				"select * from rms_bt_DishTypeL ", null);
		cursor.moveToFirst();
		// Reads every type row; once the cursor passes the last row, all the setup below runs once
		// and the method returns, so an empty table still reaches setup.
		while (true) {
			if (cursor.isAfterLast()) {
				cursor.close();
				db.close();
				this.translateAnimation = AnimationUtils.loadAnimation(this, R.anim.translate);
				DisplayMetrics metrics = new DisplayMetrics();

				// The screen width in pixels sets the button widths below.
				AppConfig.maxWidth = this.getApplicationContext().getResources().getDisplayMetrics().widthPixels;

				// Text sizes derive from AppConfig.requireIndex; e.g. 5 gives 20 for large text
				// and 23 for small and panel text.
				AppConfig.textSizeLarge = AppConfig.requireIndex + 15;
				AppConfig.textSizeSmall = AppConfig.requireIndex + 18;
				this.panelTextSize = AppConfig.requireIndex + 18;
				IntentFilter filter = new IntentFilter();
				filter.addAction("send.txdata.message");
				filter.addAction("send.rxdata.message");
				filter.addAction("send.iddata.message");
				registerReceiver(this.updateReceiver, filter);
				this.gestureDetector = new GestureDetector(this);
				this.gestureDetector.setOnDoubleTapListener(new ImageDoubleTapListener(this));
				this.requireInput = ((EditText) findViewById(R.id.lvdishrequire));
				// Not focusable, so tapping it never opens the keyboard; onResume fills it from
				// AppConfig.lastMessageText.
				this.requireInput.setFocusable(false);
				this.dishImage = ((ImageView) findViewById(R.id.imgdish));

				this.dishTypeView = ((TextView) findViewById(R.id.tvdishtype));
				this.dishTypeView.setTextSize(AppConfig.textSizeLarge);
				this.dishTypeView.setTextColor(Color.BLACK);
				this.dishNameView = ((TextView) findViewById(R.id.dishname));
				this.dishNameView.setTextSize(AppConfig.textSizeLarge);
				this.dishNameView.setTextColor(Color.BLUE);

				this.numberLabel = ((TextView) findViewById(R.id.dishnum));
				StringBuilder numberText = new StringBuilder(" ").append(DialogXmlHelper.findValueByKey("Number"));
				this.numberLabel.setText(numberText.toString());
				this.numberLabel.setTextSize(AppConfig.textSizeLarge);
				this.numberLabel.setTextColor(Color.BLACK);


				this.requireLabel = ((TextView) findViewById(R.id.dishrequire));
				this.requireLabel.setText(DialogXmlHelper.findValueByKey("Require"));
				this.requireLabel.setTextSize(AppConfig.textSizeLarge);
				this.requireLabel.setTextColor(Color.BLACK);
				this.numberInput = ((EditText) findViewById(R.id.actvdishnum));
				this.numberInput.setTextSize(AppConfig.textSizeLarge + 5);
				this.numberInput.setTextColor(Color.BLUE);
				// Four characters at most, e.g. '12.5'.
				this.numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
				this.numberInput.setOnClickListener(new ClearTextListener(this));

				this.nameLayout = ((LinearLayout) findViewById(R.id.lindishname));
				this.nameLayout.setBackgroundColor(Color.argb(0x37, 0xff, 0xff, 0xff));
				this.secondLayout = ((LinearLayout) findViewById(R.id.lindishsecond));
				this.secondLayout.setBackgroundColor(Color.argb(0x37, 0xff, 0xff, 0xff));
				this.bottomLayout = ((LinearLayout) findViewById(R.id.lindishbottom));
				this.bottomLayout.setBackgroundColor(Color.argb(0x37, 0xff, 0xff, 0xff));
				this.bottomLayout.removeAllViews();

				// Resets an out-of-range selectedIndex to 0 and stores the selected dish code in
				// lastInput, which showCurrentDish uses to query extra units.
				if (AppConfig.dishes != null && !AppConfig.dishes.isEmpty()) {
					if (AppConfig.selectedIndex >= AppConfig.dishes.size()) {
						AppConfig.selectedIndex = 0;
					}
					AppConfig.lastInput = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex))
							.getAccount();
				}

				// A quarter of the screen width less one pixel, e.g. 1081 px gives (1081 - 1) / 4
				// = 270 for each of the four buttons.
				buttonWidth = (AppConfig.maxWidth - 1) / 4;
				// -1 is MATCH_PARENT, so the buttons fill the bar's height.
				LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(buttonWidth, -1);

				Button enterButton = new Button(this);
				enterButton.setWidth(buttonWidth);
				enterButton.setBackgroundResource(R.drawable.multiunit);
				enterButton.setText(DialogXmlHelper.findValueByKey("DINF_add"));
				enterButton.setTextSize(AppConfig.textSizeSmall);
				enterButton.setOnClickListener(new OrderSubmitClickListener(this, enterButton));
				this.bottomLayout.addView(enterButton, para);



				Button requireButton = new Button(this);
				requireButton.setWidth(buttonWidth);
				requireButton.setBackgroundResource(R.drawable.multiunit);
				requireButton.setText(DialogXmlHelper.findValueByKey("BtnRequire"));
				requireButton.setTextSize(AppConfig.textSizeSmall);
				requireButton.setOnClickListener(new StartRequireSelectListener(this, requireButton));
				this.bottomLayout.addView(requireButton, para);


				this.unitButton = new Button(this);
				this.unitButton.setWidth(buttonWidth);
				this.unitButton.setBackgroundResource(R.drawable.multiunit);
				// with no dish to show, as in showCurrentDish, the button stays blank
				if (AppConfig.dishes != null && !AppConfig.dishes.isEmpty()) {
					this.unitButton.setText(((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress());
				}
				this.unitButton.setTextSize(AppConfig.textSizeSmall);
				this.unitButton.setOnClickListener(new ConfirmDialog(this));
				this.bottomLayout.addView(this.unitButton, para);




				Button returnButton = new Button(this);
				returnButton.setWidth(buttonWidth);
				returnButton.setBackgroundResource(R.drawable.multiunit);
				returnButton.setText(DialogXmlHelper.findValueByKey("BtnReturn"));
				returnButton.setTextSize(AppConfig.textSizeSmall);
				returnButton.setOnClickListener(new AnimatedFinishListener(this, returnButton));
				this.bottomLayout.addView(returnButton, para);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// The panel is laid over the content with addContentView and has to exist before
				// showCurrentDish calls toggleInfo on it.
				this.bottomPanel = new DishInfoView(this, "", "", this.panelTextSize);
				this.bottomPanel.setGravity(Gravity.BOTTOM);
				addContentView(this.bottomPanel, params);
				showCurrentDish();

				return;
			}
			// The sDishTypeLCode column is stored with setName and sDishTypeLName with setCode.
			CodeNameItem typeItem = new CodeNameItem();
			String str = cursor.getString(cursor
					.getColumnIndex("sDishTypeLCode"));
			typeItem.setName(str);
			String tmp = cursor.getString(cursor
					.getColumnIndex("sDishTypeLName"));
			typeItem.setCode(tmp);
			this.typeList.add(typeItem);
			cursor.moveToNext();
		}
	}

	/**
	 * A left swipe, where the start x is more than 40 px right of the end x (e.g. 300 to 200 gives
	 * 100), moves to the next dish, and a right swipe moves to the previous one; velocity is
	 * ignored. At either end a toast with a warning icon shows instead. When dishes exist, both
	 * outcomes then set printEnabled, clear the requirement field and the AppConfig requirement
	 * values, and consume the fling.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		Log.i("golf", "fling…");

		if (e1.getX() - e2.getX() > 40 ) {

			if (AppConfig.dishes == null) {
				return true;
			}

			int i = AppConfig.dishes.size();
            if (i == 0) {
				return true;
			}

			if (AppConfig.selectedIndex < i - 1) {
				rotateAnimation = AnimationUtils.loadAnimation(this,
						R.anim.rotate);
				this.dishImage.startAnimation(rotateAnimation);
				AppConfig.selectedIndex++;
				// Cleared before showCurrentDish, which sets it again when the new dish has
				// several units.
				selectedUnit = "";
				AppConfig.lastInput = ((LoginConfig) AppConfig.dishes
						.get(AppConfig.selectedIndex)).getAccount();
				showCurrentDish();
			} else {
				Toast toast = Toast
						.makeText(
								this,
								"----------------------------------------------------",
								0);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// The toast view is cast to LinearLayout so an icon can be put above the message
				// and a larger caption below it.
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				ImageView imageView = new ImageView(
						getApplicationContext());
				imageView.setImageResource(R.drawable.warning);
				toastLayout.addView(imageView, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(DialogXmlHelper
						.findValueByKey("StrNextNoDish"));
				textView.setTextSize(30.0F);
				textView.setGravity(Gravity.CENTER);
				toastLayout.addView(textView, 1);
				toast.show();
			}
			AppConfig.printEnabled = true;
			this.requireInput.setText("");
			AppConfig.lastError = "";
			AppConfig.lastMessageText = "";
			AppConfig.lastStatus = "";
			return true;
		}
		if (e2.getX() - e1.getX() > 40) {

			if (AppConfig.dishes == null) {
				return true;
			}
            if (AppConfig.dishes.size() == 0) {
				return true;
			}

			if (AppConfig.selectedIndex > 0) {
				rotateAnimation = AnimationUtils.loadAnimation(this,
						R.anim.rotaterigth);
				this.dishImage.startAnimation(rotateAnimation);
				AppConfig.selectedIndex--;
				selectedUnit = "";
				AppConfig.lastInput = ((LoginConfig) AppConfig.dishes
						.get(AppConfig.selectedIndex)).getAccount();
				showCurrentDish();
			} else {
				Toast toast = Toast
						.makeText(
								this,
								"----------------------------------------------------",
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				ImageView imageView = new ImageView(
						getApplicationContext());
				imageView.setImageResource(R.drawable.warning);
				toastLayout.addView(imageView, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(DialogXmlHelper
						.findValueByKey("StrPrevionNoDish"));
				textView.setTextSize(30.0F);
				textView.setGravity(Gravity.CENTER);
				toastLayout.addView(textView, 1);
				toast.show();
			}
			AppConfig.printEnabled = true;
			this.requireInput.setText("");
			AppConfig.lastError = "";
			AppConfig.lastMessageText = "";
			AppConfig.lastStatus = "";
			return true;
		}

		// Short or vertical movement is reported as not handled.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Log.v("golf", "touched");

		// Every touch goes through the detector, which calls onFling here and the double-tap
		// listener set in onCreate.
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	/**
	 * For each checked entry it sets selectedUnit, the unit button text and the name label,
	 * without the ordered count. Example: 'Bowl-12-currency' makes the button read 'Bowl' and the
	 * label ' name(12currency/Bowl)'.
	 */
	public void updateSelectedUnits() {
		for (int i = 0; i < unitList.size(); ++i) {

			if (this.checkedFlags[i]) {
				selectedUnit = this.unitLabels[i];
				// Entries without a label are skipped.
				if (this.selectedUnit == null)
					continue;
				String[] tmparray = this.selectedUnit.split("-");
				this.unitButton.setText(tmparray[0]);
				String diancaiName = tmparray[0];
				String diancaiPrice = tmparray[1];
				StringBuilder formatter = new StringBuilder(" ")
						.append(((LoginConfig) AppConfig.dishes
								.get(AppConfig.selectedIndex)).getDishName())
						.append("(");
				formatter.append(diancaiPrice)
						.append(DialogXmlHelper
								.findValueByKey("Comm_money_unit"))
						.append("/");
				String str = formatter.append(diancaiName).append(")").toString();
				this.dishNameView.setText(str);
			}
		}
	}

	public void showAlert(String message) {
		// Info dialog with a single yes button handled by MyDishInfoDismissListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
				DialogXmlHelper.findValueByKey("DlgTitleInfo"))
				.setMessage(message).setPositiveButton(
						DialogXmlHelper.findValueByKey("BtonYes"),
						new MyDishInfoDismissListener(this));
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK.
		if (resultCode == -1) {
			Boolean.valueOf(data.getExtras().getBoolean("refresh")).booleanValue();
		}
	}

	@Override
	protected void onDestroy() {

		// Recycles the current dish picture if it has not been recycled already.
		if ((this.dishBitmap != null) && (!this.dishBitmap.isRecycled()))
			this.dishBitmap.recycle();

		unregisterReceiver(this.updateReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Forces portrait each time the screen returns.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onResume();
		// Refilled on each resume so the field shows the current AppConfig.lastMessageText.
		requireInput.setText(AppConfig.lastMessageText);
	}
}
