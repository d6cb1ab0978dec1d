/*
 * Displays the dishes of the combo picked from AppConfig.dishes, lets the user tick them and add
 * requirements, and writes the combo and its ticked dishes as rows of the I_Order table. onCreate
 * reads the selected record, adds one button per requirement, then fills the list in one of two
 * ways: from the grouped tables when getPort() is 3 or 4, with a header row before each group, or
 * otherwise from rms_bt_ComboDish. The static comboItems list is shared with the static saveOrder,
 * selectItem and isComboComplete, which take the activity as an argument. Row i of itemDataList
 * always describes comboItems entry i, and refreshItem relies on that match.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyComboDish extends Activity
{
	/**
	 * Static, so it stays false for the rest of the process once the first flat combo has loaded.
	 * Together with AppConfig.currentDishCode it decides whether comboItems is reloaded or reused.
	 */
	private static boolean firstLoad = true;
	private TextView titleView = null;
	private ListView dishListView = null;
	/**
	 * One HashMap per list row, keyed ItemImage, ItemTitle and ItemText, in the same order as
	 * comboItems.
	 */
	private ArrayList itemDataList = null;
	private AlternateRowAdapter comboAdapter = null;
	private ItemImageAdapter dishAdapter = null;
	private Button okButton = null;
	private Button backButton = null;
	/**
	 * One LabelValueItem per requirement row of the combo, in the same order as the requirement
	 * buttons. saveOrder concatenates the entries that are enabled.
	 */
	List<LabelValueItem> requireItems = null;
	/**
	 * Static, so it outlives the activity and its contents are kept between openings of the same
	 * flat combo. In grouped mode it also holds header rows that have only a dish name set.
	 */
	private static List comboItems;
	/**
	 * One ComboDishEntry per row of rms_bt_HKCombSub. Its selected flag records that the group's
	 * header has been inserted, and its getPrice() is the limit that isComboComplete checks the
	 * group's total against. It stays null in the flat branch.
	 */
	private List subItems = null;

	/**
	 * Index of the item sent to MyDishModify, so that onActivityResult knows which row to mark.
	 */
	int selectedPosition = 0;
	public static final int UNSET = 0;

	/**
	 * Passed only to the ItemImageAdapter used in grouped mode.
	 */
	private Handler refreshHandler;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (AppConfig.keepScreenOn)
		{
			// The keep-screen-on flag is only set when AppConfig.keepScreenOn is true.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// The custom background is optional; without the file the window keeps its theme
		// background.
		if (new File("/sdcard/ylht/background4.jpg").exists())
		{
			getWindow().setBackgroundDrawable(Drawable.createFromPath("/sdcard/ylht/background4.jpg"));
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("send.txdata.message");
		intentFilter.addAction("send.rxdata.message");
		intentFilter.addAction("send.iddata.message");
		// Registered on every onCreate and released in onDestroy, so each registration is paired
		// with one removal.
		registerReceiver(dataReceiver, intentFilter); // 注册BroadcastReceiver
		DisplayMetrics dm = new DisplayMetrics();
		dm = getApplicationContext().getResources().getDisplayMetrics();
		AppConfig.maxWidth = dm.widthPixels;
		// Small screens get a text size of 18, for example 480x800 = 384000 < 430000. A 720x1280
		// screen (921600) keeps the current AppConfig.textSizeLarge.
		if ((AppConfig.maxWidth * dm.heightPixels) < 430000)
		{
			AppConfig.textSizeLarge = 18;
		}
		setContentView(R.layout.combodish); // 基础页面控制区域

		// comboCode and orderNo take the selected record's account and dish name. Every query below
		// uses comboCode as the combo or dish code.
		AppConfig.comboCode = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();
		AppConfig.orderNo = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getDishName();

		int listAreaHeight = 0;

		if (listAreaHeight == UNSET)
		{
			int h = AppConfig.maxHeight - 1;
			listAreaHeight = (int) h / 6;
		}

		titleView = (TextView) findViewById(R.id.tvcombodish);
		titleView.setTextSize(AppConfig.textSizeLarge);
		titleView.setTextColor(Color.BLUE);
		// The title shows the dish name with getStatus() in parentheses, and saveOrder stores the
		// same getStatus() value as the combo row's sPrice.
		titleView.setText(AppConfig.orderNo + "(" + ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getStatus() + ")");
		okButton = (Button) findViewById(R.id.btncombodishok);
		okButton.setText(DialogXmlHelper.findValueByKey("BtnSave"));
		okButton.setTextColor(Color.BLACK);
		okButton.setOnClickListener(new ComboSubmitListener(MyComboDish.this));
		backButton = (Button) findViewById(R.id.btncombodishreutrn);
		backButton.setText(DialogXmlHelper.findValueByKey("BtonNO"));
		backButton.setTextColor(Color.BLACK);
		backButton.setOnClickListener(new ComboBackClickListener(MyComboDish.this));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, 120);
		LinearLayout require = (LinearLayout) findViewById(R.id.requirelist);
		SQLiteDatabase sqLiteDatabase = (new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1))
				.getWritableDatabase();
		// Requirements attached to the combo code itself, in their iSortSN order, and each becomes
		// a button in the requirelist layout.
		Cursor cursor = sqLiteDatabase.rawQuery("select * from rms_bt_DishRequire where sDishCode = ?  order by iSortSN",
				new String[] { ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount() });
		requireItems = new ArrayList();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
		{
			LabelValueItem lvItem = new LabelValueItem();
			String sRequireCode = cursor.getString(cursor.getColumnIndex("sRequireCode"));
			String sRequireName = cursor.getString(cursor.getColumnIndex("sRequireName"));
			LabelValueItem lvItem2 = new LabelValueItem();
			// If several rows match, the last one wins. If none match, lvItem2 keeps
			// LabelValueItem's initial hint. A price of 5 gives the hint "+5".
			Cursor cursor2 = sqLiteDatabase.rawQuery("select * from rms_bt_require where sRequireCode = ?  ", new String[] { sRequireCode });
			for (cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext())
			{
				lvItem2.setLabel(cursor2.getString(cursor2.getColumnIndex("sRequireCode")));
				lvItem2.setValue(cursor2.getString(cursor2.getColumnIndex("sRequireName")));
				lvItem2.setHint("+" + cursor2.getString(cursor2.getColumnIndex("nRequirePrice")));
			}
			cursor2.close();
			String sRequirePrice = lvItem2.getHint();
			lvItem.setLabel(sRequireCode);
			lvItem.setValue(sRequireName);
			lvItem.setHint(sRequirePrice);
			requireItems.add(lvItem);
			// 每个要求一个按钮，tag 为其在 requireItems 中的位置
			final Button btn = new Button(MyComboDish.this);
			// The tag is the item's index after the add, so the first button gets 0 and the second
			// gets 1, which lets the listener find its LabelValueItem.
			int btnIndex = requireItems.size() - 1;
			btn.setTag(btnIndex);
			btn.setText(sRequireName);
			btn.setHint(sRequireCode);
			btn.setTextSize(AppConfig.requireIndex + 16);
			btn.setOnClickListener(new DishToggleListener(MyComboDish.this));
			require.addView(btn);
		}
		cursor.close();
		// The database is closed only after both cursors are closed, because the inner query
		// reuses the same connection.
		sqLiteDatabase.close();

		// 将Handler实例化到主函数
		refreshHandler = new ComboDishHandler(MyComboDish.this);

		dishListView = (ListView) findViewById(R.id.lvcombodish);

		// Ports 3 and 4 use the grouped tables and the ItemImageAdapter. Any other port uses the
		// flat table, the AlternateRowAdapter and its own listeners.
		if ((((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() == 3)
				|| (((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() == 4))
		{
			SQLiteDatabase sqLiteDatabase2 = (new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1))
					.getWritableDatabase();

			// The static list may still hold a previous combo's items, so it is emptied and
			// replaced on every grouped load.
			if (comboItems != null)
			{
				comboItems.clear();
				comboItems = null;
			}

			comboItems = new ArrayList();
			// the static list no longer holds a flat combo, so the next flat one loads afresh
			AppConfig.currentDishCode = "";

			if (subItems != null)
			{
				subItems.clear();
				subItems = null;
			}

			subItems = new ArrayList();

			String testCode = AppConfig.comboCode;

			// Reads the groups of this combo; each becomes a ComboDishEntry that is used both for
			// headers and for the completeness check.
			Cursor curSub = sqLiteDatabase2.rawQuery("select * from rms_bt_HKCombSub where sComboCode=? ", new String[] { testCode });
			for (curSub.moveToFirst(); !curSub.isAfterLast(); curSub.moveToNext())
			{
				String subCode = curSub.getString(curSub.getColumnIndex("sSubCode"));
				String subName = curSub.getString(curSub.getColumnIndex("sSubName"));
				float subNumber = curSub.getFloat(curSub.getColumnIndex("fDishNumber"));

				ComboDishEntry ce = new ComboDishEntry(this, testCode, subCode, subName, subNumber);
				subItems.add(ce);
			}
			curSub.close();

			// Ordering by sSubCode keeps the dishes of a group together, so each header is
			// followed by all of that group's dishes.
			Cursor cursor3 = sqLiteDatabase2.rawQuery("select * from rms_bt_HKCombDish where sComboCode=? order by sSubCode",
					new String[] { AppConfig.comboCode });
			for (cursor3.moveToFirst(); !cursor3.isAfterLast(); cursor3.moveToNext())
			{
				ComboDish comboItem = new ComboDish();

				comboItem.setSubCode(cursor3.getString(cursor3.getColumnIndex("sSubCode")));
				comboItem.setDishCode(cursor3.getString(cursor3.getColumnIndex("sDishCode")));
				comboItem.setDishName(cursor3.getString(cursor3.getColumnIndex("sDishName")));
				comboItem.setPrice(cursor3.getString(cursor3.getColumnIndex("fDishPrice")));
				comboItem.setUnit(cursor3.getString(cursor3.getColumnIndex("sDishUnit")));
				String numberText = cursor3.getString(cursor3.getColumnIndex("fDishNumber"));
				comboItem.setNumberText(numberText);

				// 每个分组第一次出现时先插入一个分组标题行
				for (int i = 0; i < subItems.size(); i++)
				{
					// A group is matched when its getName() equals the dish's sub code, and the
					// search stops at the first match. A dish whose sub code matches no group gets
					// no header.
					if (((ComboDishEntry) subItems.get(i)).getName().equals(comboItem.getSubCode()))
					{
						if (!((ComboDishEntry) subItems.get(i)).getSelected())
						{
							((ComboDishEntry) subItems.get(i)).setSelected(true);
							ComboDish newItem = new ComboDish();

							// numberText is reused only for the header text; the dish's own number
							// text was already stored. DecimalFormat(".00") turns 2.0 into "2.00"
							// and 0.5 into ".50", giving a header such as "[name]code(<Number
							// label>2.00)".
							numberText = new DecimalFormat(".00").format(((ComboDishEntry) subItems.get(i)).getPrice());
							newItem.setDishName("[" + ((ComboDishEntry) subItems.get(i)).getName() + "]"
									+ ((ComboDishEntry) subItems.get(i)).getCode() + "("
									+ DialogXmlHelper.findValueByKey("Number") + numberText + ")");
							comboItems.add(newItem);
						}
						break;
					}
				}

				comboItems.add(comboItem);
			}
			cursor3.close();

			sqLiteDatabase2.close();

			// comboItems was just assigned, so this block always runs in the grouped branch.
			if (comboItems != null)
			{

				itemDataList = new ArrayList();
				Float number = 1.0F;
				HashMap itemMap = null;

				int itemCount = comboItems.size();

				int number2;
				if (itemCount > 0)
				{
					for (number2 = 0; number2 < itemCount; number2++)
					{
						// The count is reset to 1 for each row, and parsing errors are ignored:
						// "2" gives 2.0, while null or "abc" leave 1.0.
						number = 1.0F;
						try
						{
							number = Float.parseFloat(((ComboDish) comboItems.get(number2)).getNumberText());
						} catch (Exception e) {
						}
						((ComboDish) comboItems.get(number2)).setNumber(number.floatValue());

						itemMap = new HashMap();

						itemMap.put("ItemImage",
								Integer.valueOf(
										((ComboDish) comboItems.get(number2)).isChecked() ? R.drawable.mychecked : R.drawable.myunchecked));
						String dishCode = ((ComboDish) comboItems.get(number2)).getDishCode();
						// An empty dish code marks a header row, which is drawn with a blank title
						// and its name as the text.
						if (((ComboDish) comboItems.get(number2)).getDishCode().length() == 0)
						{
							itemMap.put("ItemTitle", "");
							dishCode = ((ComboDish) comboItems.get(number2)).getDishName();
						}
						else
						{
							itemMap.put("ItemTitle",
									DialogXmlHelper.findValueByKey("Number") + ((ComboDish) comboItems.get(number2)).getNumber()
											+ "   " + DialogXmlHelper.findValueByKey("TvPrice")
											+ ((ComboDish) comboItems.get(number2)).getPrice() + "   "
											+ ((ComboDish) comboItems.get(number2)).getRequestName());

							// When rms_bt_Dish has an English name, it is shown on a second line
							// under the dish name.
							String EnglishName = getEnglishName(((ComboDish) comboItems.get(number2)).getDishCode());
							if (EnglishName.length() > 0)
							{
								dishCode = ((ComboDish) comboItems.get(number2)).getDishName() + "\r\n" + EnglishName;
							}
							else
							{
								dishCode = ((ComboDish) comboItems.get(number2)).getDishName();
							}
						}
						itemMap.put("ItemText", dishCode);

						itemDataList.add(itemMap);
					}
				}

				// Same column keys and view ids as the flat branch, but this adapter also gets the
				// handler.
				dishAdapter = new ItemImageAdapter(this, itemDataList, R.layout.list_items, new String[] { "ItemImage", "ItemTitle", "ItemText" },
						new int[] { R.id.ItemImage, R.id.ItemTitle, R.id.ItemText }, refreshHandler);
				dishListView.setAdapter(dishAdapter);

				dishListView.setOnItemClickListener(new ComboItemClickListener(MyComboDish.this));
				dishListView.setOnItemLongClickListener(new ComboItemLongClickListener(MyComboDish.this));
			}
		}
		else
		{
			itemDataList = new ArrayList();
			// The first flat load in the process always queries. Later loads query again only when
			// a different combo code is opened.
			if (firstLoad)
			{
				comboItems = new ArrayList();
				firstLoad = false;
				loadComboDishes();
				AppConfig.currentDishCode = AppConfig.comboCode;
			}
			else
			{
				// Reopening the same flat combo keeps the earlier comboItems, including any ticks
				// the user changed.
				if (!AppConfig.currentDishCode.equals(AppConfig.comboCode))
				{
					AppConfig.currentDishCode = AppConfig.comboCode;
					loadComboDishes();
				}
			}

			if (comboItems != null)
			{
				int itemCount = comboItems.size();
				if (itemCount > 0)
				{
					Float number = 1.0F;
					HashMap itemMap = null;
					for (int i = 0; i < itemCount; i++)
					{
						number = 1.0F;
						try
						{
							number = Float.parseFloat(((ComboDish) comboItems.get(i)).getNumberText());
						} catch (Exception e1) {
						}
						((ComboDish) comboItems.get(i)).setNumber(number);

						itemMap = new HashMap();

						itemMap.put("ItemImage",
								((ComboDish) comboItems.get(i)).isChecked() ? R.drawable.mychecked : R.drawable.myunchecked);
						itemMap.put("ItemTitle",
								DialogXmlHelper.findValueByKey("COMB_code") + ((ComboDish) comboItems.get(i)).getDishCode() + "  "
										+ DialogXmlHelper.findValueByKey("Number") + ((ComboDish) comboItems.get(i)).getNumber()
										+ "   " + ((ComboDish) comboItems.get(i)).getRequestName());

						String EnglishName = getEnglishName(((ComboDish) comboItems.get(i)).getDishCode());
						itemMap.put("ItemText",
								EnglishName.length() > 0
										? new StringBuilder().append(i + 1)
												.append(((ComboDish) comboItems.get(i)).getDishName()).append("      ")
												.append(DialogXmlHelper.findValueByKey("TvPrice"))
												.append(((ComboDish) comboItems.get(i)).getPrice()).append("\r\n")
												.append(EnglishName).toString()
										: new StringBuilder().append(i + 1)
												.append(((ComboDish) comboItems.get(i)).getDishName()).append("      ")
												.append(DialogXmlHelper.findValueByKey("TvPrice"))
												.append(((ComboDish) comboItems.get(i)).getPrice()).toString());

						itemDataList.add(itemMap);
					}
				}
			}

			comboAdapter = new AlternateRowAdapter(this, itemDataList, R.layout.list_items,
					new String[] { "ItemImage", "ItemTitle", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemTitle, R.id.ItemText });
			dishListView.setAdapter(comboAdapter);

			dishListView.setOnItemClickListener(new ComboDishSelectListener(MyComboDish.this));
			dishListView.setOnItemLongClickListener(new ComboDishLongClickListener(MyComboDish.this));
			dishListView.setOnCreateContextMenuListener(new ComboEmptyContextMenuListener(MyComboDish.this));
		}

	}

	/**
	 * Opens a database connection for each call and returns sDishNameEng from the first matching
	 * rms_bt_Dish row, or "" when no row matches. List building calls it once per dish row.
	 */
	private String getEnglishName(String dishCode)
	{

		SQLiteDatabase sqLiteDatabase = (new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1))
				.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery("select * from rms_bt_Dish where sDishCode = ? ", new String[] { dishCode });
		cursor.moveToFirst();
		String ename = !cursor.isAfterLast() ? cursor.getString(cursor.getColumnIndex("sDishNameEng")) : "";
		cursor.close();
		sqLiteDatabase.close();
		return ename;
	}

	/**
	 * Replaces the static comboItems with the rows of rms_bt_ComboDish for AppConfig.comboCode.
	 * Every dish starts ticked and has no sub code set.
	 */
	private void loadComboDishes()
	{

		SQLiteDatabase sqLiteDatabase = (new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1))
				.getWritableDatabase();

		if (comboItems != null)
		{
			comboItems.clear();
			comboItems = null;
		}

		comboItems = new ArrayList();

		Cursor cursor3 = sqLiteDatabase.rawQuery("select * from rms_bt_ComboDish where sComboCode = ? ",
				new String[] { AppConfig.comboCode });
		for (cursor3.moveToFirst(); !cursor3.isAfterLast(); cursor3.moveToNext())
		{
			ComboDish comboItem = new ComboDish();

			comboItem.setDishCode(cursor3.getString(cursor3.getColumnIndex("sDishCode")));
			comboItem.setDishName(cursor3.getString(cursor3.getColumnIndex("sDishName")));
			comboItem.setPrice(cursor3.getString(cursor3.getColumnIndex("fDishPrice")));
			comboItem.setUnit(cursor3.getString(cursor3.getColumnIndex("sDishUnit")));
			String numberText = cursor3.getString(cursor3.getColumnIndex("fDishNumber"));
			comboItem.setNumberText(numberText);
			comboItem.setChecked(true);

			comboItems.add(comboItem);
		}
		cursor3.close();
		sqLiteDatabase.close();
	}

	/**
	 * When selected is true the row is forced to ticked; otherwise its tick is toggled (ticked
	 * becomes unticked and the reverse). The row map is rebuilt in the grouped-mode format,
	 * replaces itemDataList[index] and dishAdapter is told to redraw.
	 */
	private void refreshItem(int index, Boolean selected)
	{
		HashMap itemMap = new HashMap();
		if ((selected) || (!((ComboDish) comboItems.get(index)).isChecked()))
		{
			((ComboDish) comboItems.get(index)).setChecked(true);
			itemMap.put("ItemImage", Integer.valueOf(R.drawable.mychecked));
		}
		else
		{
			((ComboDish) comboItems.get(index)).setChecked(false);
			itemMap.put("ItemImage", Integer.valueOf(R.drawable.myunchecked));
		}
		Float number = 1.0F;
		try
		{
			number = Float.parseFloat(((ComboDish) comboItems.get(index)).getNumberText());
		} catch (Exception e) {
		}
		((ComboDish) comboItems.get(index)).setNumber(number.floatValue());

		String dishCode = ((ComboDish) comboItems.get(index)).getDishCode();
		if (((ComboDish) comboItems.get(index)).getDishCode().length() == 0)
		{
			itemMap.put("ItemTitle", "");
			dishCode = ((ComboDish) comboItems.get(index)).getDishName();
		}
		else
		{
			itemMap.put("ItemTitle",
					DialogXmlHelper.findValueByKey("Number") + ((ComboDish) comboItems.get(index)).getNumber() + "   "
							+ DialogXmlHelper.findValueByKey("TvPrice") + ((ComboDish) comboItems.get(index)).getPrice() + "   "
							+ ((ComboDish) comboItems.get(index)).getRequestName());

			String EnglishName = getEnglishName(((ComboDish) comboItems.get(index)).getDishCode());
			if (EnglishName.length() > 0)
			{
				dishCode = ((ComboDish) comboItems.get(index)).getDishName() + "\r\n" + EnglishName;
			}
			else
			{
				dishCode = ((ComboDish) comboItems.get(index)).getDishName();
			}
		}
		itemMap.put("ItemText", dishCode);

		itemDataList.set(index, itemMap);

		dishAdapter.notifyDataSetChanged();
	}

	/**
	 * Broadcasts "DCQQ00" plus the combo code on the tx action, then inserts one row for the combo
	 * itself and one row for each ticked item into I_Order of ylhtzn.db. Nothing happens when
	 * comboItems is null.
	 */
	static void saveOrder(MyComboDish context)
	{
		if (comboItems != null)
		{
			SQLiteDatabase db = new OrderDatabaseHelper(context, "ylhtzn.db", null, 23).getWritableDatabase();

			Intent intent = new Intent("send.txdata.message");

			intent.putExtra("data", "DCQQ00" + AppConfig.comboCode);
			context.sendBroadcast(intent);

			// Every row of one save gets the same local timestamp, for example "2000-01-31
			// 13:05:09" in this pattern.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date beginTime = new Date(System.currentTimeMillis());

			String curDatetime = simpleDateFormat.format(beginTime);

			int len = 0;
			String requireFlags = "";
			String requireCodes = "";
			// Enabled requirements are joined without separators: labels A1 and A2 give "A1A2" in
			// sRequestID, and their values are joined the same way into sRequestName.
			if (context.requireItems != null)
			{
				len = context.requireItems.size();
				for (int i = 0; i < len; i++)
				{
					if (((LabelValueItem) context.requireItems.get(i)).isEnabled())
					{
						requireFlags = requireFlags + ((LabelValueItem) context.requireItems.get(i)).getLabel();
						requireCodes = requireCodes + ((LabelValueItem) context.requireItems.get(i)).getValue();
					}
				}
			}
			// The same ContentValues is reused for every insert, so each put overwrites the
			// earlier value. sReqPrice is put only in the item loop, so the combo row has no
			// sReqPrice.
			ContentValues values = new ContentValues();

			values.put("sTableID", AppConfig.tableId);
			values.put("sDishTypeID", "");
			values.put("sDishID", AppConfig.comboCode);
			values.put("sDishName", AppConfig.orderNo);
			// The combo row always counts as 1, and its price and unit come from the selected
			// LoginConfig rather than from the dishes.
			values.put("sNumber", "1");
			values.put("sPrice", ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getStatus());
			values.put("sRequestID", requireFlags);
			values.put("sRequestName", requireCodes);
			values.put("sComboID", AppConfig.comboCode);
			values.put("sComboName", AppConfig.orderNo);
			values.put("sWaitFalg", " ");
			values.put("sTime", " ");
			values.put("sPic", " ");
			values.put("iType", AppConfig.flagZero);
			values.put("sHostDBKey", " ");
			values.put("sFreeFlag", "");
			values.put("sHadSubmitFlag", " ");
			values.put("sUnit", ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress());
			values.put("sNewReq", "");
			values.put("sChangeDishID", " ");
			values.put("sChangeDishName", " ");
			values.put("sDateTime", curDatetime);
			values.put( "sBFixCombo", ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getVersion( ) ) ;
			db.insert("I_Order", "_id", values);

			len = comboItems.size();

			for (int i = 0; i < len; i++)
			{
				if (((ComboDish) comboItems.get(i)).isChecked())
				{
					((ComboDish) comboItems.get(i)).getRequestId();
					((ComboDish) comboItems.get(i)).getRequestName();
					// The count stored is the parsed float as text, so 2 becomes "2.0".
					String itemNumber = "" + ((ComboDish) comboItems.get(i)).getNumber();
					float p = ((ComboDish) comboItems.get(i)).getRequestPrice();

					values.put("sTableID", AppConfig.tableId);
					values.put("sDishTypeID", "");
					values.put("sDishID", ((ComboDish) comboItems.get(i)).getDishCode());
					values.put("sDishName", ((ComboDish) comboItems.get(i)).getDishName());
					values.put("sNumber", itemNumber);
					values.put("sPrice", ((ComboDish) comboItems.get(i)).getPrice());
					values.put("sRequestID", ((ComboDish) comboItems.get(i)).getRequestId());
					values.put("sRequestName", ((ComboDish) comboItems.get(i)).getRequestName());
					values.put("sComboID", AppConfig.comboCode);
					values.put("sComboName", AppConfig.orderNo);
					values.put("sWaitFalg", " ");
					values.put("sTime", " ");
					values.put("sPic", " ");
					values.put("iType", AppConfig.flagZero);
					values.put("sHostDBKey", " ");
					values.put("sFreeFlag", "");
					values.put("sHadSubmitFlag", " ");
					values.put("sUnit", ((ComboDish) comboItems.get(i)).getUnit());
					values.put("sNewReq", ((ComboDish) comboItems.get(i)).getNewRequest());
					values.put("sChangeDishID", " ");
					values.put("sChangeDishName", " ");
					// The requirement price is written as float text, so 3 becomes "3.0".
					values.put("sReqPrice", p+"");
					values.put("sDateTime", curDatetime);
					values.put( "sBFixCombo", ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getVersion( ) ) ;
					db.insert("I_Order", "_id", values);
				}
			}

			db.close();
		}
	}

	/**
	 * A ticked item is always toggled off directly. An unticked item that has at least one
	 * rms_bt_DishRequire row is sent to MyDishModify, and one without any is toggled on.
	 */
	static void selectItem(MyComboDish context, int position)
	{
		boolean needDetail = false;
		if (!((ComboDish) comboItems.get(position)).isChecked())
		{
			String dishCode = ((ComboDish) comboItems.get(position)).getDishCode();

			SQLiteDatabase sqLiteDatabase = (new AirWorkDbHelper(context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1))
					.getWritableDatabase();
			Cursor cursor = sqLiteDatabase.rawQuery(
					"select * from rms_bt_DishRequire where sDishCode = ?  order by iSortSN",
					new String[] { dishCode });
			// 该菜有可选要求时需进入修改页面
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
			{
				cursor.getString(cursor.getColumnIndex("sRequireCode"));
				needDetail = true;
			}

			cursor.close();
			sqLiteDatabase.close();
		}

		if (needDetail)
		{
			context.selectedPosition = position;
			context.openModifyDish(position);
		}
		else
		{
			context.refreshItem(position, Boolean.valueOf(false));
		}
	}

	/**
	 * Passes the item through AppConfig.orderPrinter with displayMode 0 and waits for request code
	 * 1001. onActivityResult then ticks the row stored in selectedPosition.
	 */
	final void openModifyDish(int position)
	{
		AppConfig.orderPrinter = ((ComboDish) comboItems.get(position));
		AppConfig.displayMode = 0;

		Intent intent = new Intent(MyComboDish.this, MyDishModify.class);
		startActivityForResult(intent, 1001);
	}

	/**
	 * Changes only the ComboDish flags and does not touch itemDataList.
	 */
	public void uncheckAll()
	{
		if (comboItems != null)
		{
			int count = comboItems.size();
			if (count > 0)
			{
				for (int i = 0; i < count; i++)
				{
					((ComboDish) comboItems.get(i)).setChecked(false);
				}
			}
		}
	}

	/**
	 * For each group, sums the numbers of the ticked items whose sub code equals the group's name.
	 * It fails when a sum is 0 or exceeds getPrice(): with a limit of 2, sums of 1 or 2 pass,
	 * while 0 or 3 fail. It also returns false when subItems is null, as in the flat branch, and
	 * true when there are no groups.
	 */
	static boolean isComboComplete(MyComboDish context)
	{
		boolean success = false;
		if ((comboItems != null) && (context.subItems != null))
		{
			int count = comboItems.size();
			int subCount = context.subItems.size();
			for (int j = 0; j < subCount; j++)
			{
				float subValue = 0.0F;
				for (int i = 0; i < count; i++)
				{
					if ((((ComboDish) comboItems.get(i)).isChecked())
							&& (((ComboDish) comboItems.get(i)).getSubCode().equals(((ComboDishEntry) context.subItems.get(j)).getName())))
					{
						subValue += ((ComboDish) comboItems.get(i)).getNumber();
					}
				}
				if ((subValue > ((ComboDishEntry) context.subItems.get(j)).getPrice()) || (subValue == 0.0F))
				{
					return false;
				}
			}
			success = true;
		}
		return success;
	}

	/**
	 * Shows an information dialog with a single button, which is handled by DismissListener.
	 */
	public void showMessage(String message)
	{
		new AlertDialog.Builder(this).setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"))
				.setMessage(message).setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new DismissListener(this))
				.show();
	}

	/**
	 * Field initializers run before onCreate, so this receiver already exists when onCreate
	 * registers it.
	 */
	private BroadcastReceiver dataReceiver = new ComboBroadcastReceiver(this);

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 1001 whose "result" extra is "1" counts as confirmed. The row is
		// then forced to ticked rather than toggled.
		if (resultCode == 1001)
		{
			Bundle extras = data.getExtras();
			String result = extras.getString("result");
			if (result.equals("1"))
			{
				refreshItem(selectedPosition, Boolean.valueOf(true));
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The title reports the id of the chosen context menu item.
		setTitle("点击了长按菜单里面的第" + item.getItemId() + "个项目");
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onDestroy()
	{
		// Releases the receiver registered in onCreate before the activity is torn down.
		unregisterReceiver(this.dataReceiver);
		super.onDestroy();
	}
}
