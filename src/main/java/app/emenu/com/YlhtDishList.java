package app.emenu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
* 显示菜单信息
*/
public class YlhtDishList extends Activity
{
  Animation translateAnim = null;
  ImageButton searchButton = null;
  ImageButton ourInfoButton = null;
  ImageButton prevButton = null;
  ImageButton nextButton = null;
  ImageButton clearButton = null;
  private ImageButton returnButton = null;
  private ImageButton typeInfoButton = null;
  /**
   * Defaults used until onCreate reads the display metrics.
   */
  int screenWidth = 1024;
  int screenHeight = 800;
  Handler handler;
  TextView dishTypeText;
  private TextView pageText;
  TextView tableText;
  int baseTextSize;
  LinearLayout typeLayout;
  List dishTypes;
  boolean searchActive;
  LinearLayout rightLayout;
  boolean isLoaded;
  private ListView dishListView;
  EditText searchEdit;
  private ArrayList itemMaps;
  public static final int ZERO_INDEX = 0;

  public YlhtDishList()
  {
    this.handler = null;
    this.dishTypeText = null;
    this.pageText = null;
    this.tableText = null;

    this.baseTextSize = 20;

    this.typeLayout = null;
    this.dishTypes = null;
    this.searchActive = false;

    this.rightLayout = null;
    this.isLoaded = false;
    this.dishListView = null;
    this.searchEdit = null;

    this.searchRequested = Boolean.valueOf(false);

    // Created with the activity so that onCreate and onDestroy register and unregister the same
    // instance.
    this.messageReceiver = new DishOrderReceiver(this);
  }

  /**
   * Adds up sNumber over this table's order rows for the dish that have a two-space combo id and
   * iType AppConfig.flagZero. Rows "1.0" and "2.0" give 3.0. An unparseable value shows an alert and
   * returns 0, the same result as no rows. A database is opened and closed on every call, once per
   * dish when the list is built.
   */
  private float getOrderedCount(String paramString)
  {
    SQLiteDatabase localSQLiteDatabase = new OrderDatabaseHelper(this, "ylhtzn.db", null, 23).getWritableDatabase();
    String[] arrayOfString = { paramString, "  ", AppConfig.flagZero, AppConfig.tableId };
    Cursor localCursor = localSQLiteDatabase.query("I_Order", null, "sDishID=? and sComboID=? and iType=? and sTableID=?", arrayOfString, null, null, null);

    int i = localCursor.getColumnIndexOrThrow("sNumber");

    localCursor.moveToFirst();
    float f = 0.0F;
    while (!localCursor.isAfterLast())
    {
      String str = localCursor.getString(i);
      try
      {
        f += Float.parseFloat(str);
      } catch (Exception localException) {
        showAlert(app.ui.util.DialogXmlHelper.findValueByKey("DLST_error_order"));
        localCursor.close();
        localSQLiteDatabase.close();
        return 0.0F;
      }
      localCursor.moveToNext();
    }

    localCursor.close();
    localSQLiteDatabase.close();
    return f;
  }

  /**
   * Joins every sRequireCode of the dish with no separator, so codes A and B give "AB". Returns an
   * empty string when there are none. The database belongs to the caller and is left open.
   */
  private String getRequireCodes(String paramString, SQLiteDatabase paramSQLiteDatabase)
  {
    Cursor localCursor = paramSQLiteDatabase.rawQuery("select * from rms_bt_DishRequire where sDishCode = ? ", new String[] { paramString });

    String str = "";

    localCursor.moveToFirst();
    while (!localCursor.isAfterLast())
    {
      str = str + localCursor.getString(localCursor.getColumnIndex("sRequireCode"));
      localCursor.moveToNext();
    }
    localCursor.close();
    return str;
  }

  /**
   * Returns this table's matching order rows for the dish in cursor order; callers use only
   * element 0. getColumnIndexOrThrow throws if any listed column is absent from I_Order.
   */
  private List queryOrders(String paramString) {
    SQLiteDatabase localSQLiteDatabase = new OrderDatabaseHelper(this, "ylhtzn.db", null, 23).getWritableDatabase();
    String[] arrayOfString = { paramString, "  ", AppConfig.flagZero, AppConfig.tableId };
    ArrayList localArrayList = new ArrayList();
    Cursor localCursor = localSQLiteDatabase.query("I_Order", null, "sDishID=? and sComboID=? and iType=? and sTableID=?", arrayOfString, null, null, null);

    int i = localCursor.getColumnIndexOrThrow("_id");
    int j = localCursor.getColumnIndexOrThrow("sTableID");
    int k = localCursor.getColumnIndexOrThrow("sDishTypeID");
    int m = localCursor.getColumnIndexOrThrow("sDishID");
    int n = localCursor.getColumnIndexOrThrow("sDishName");
    int i1 = localCursor.getColumnIndexOrThrow("sNumber");
    int i2 = localCursor.getColumnIndexOrThrow("sPrice");
    int i3 = localCursor.getColumnIndexOrThrow("sRequestID");
    int i4 = localCursor.getColumnIndexOrThrow("sRequestName");
    int i5 = localCursor.getColumnIndexOrThrow("sComboID");
    int i6 = localCursor.getColumnIndexOrThrow("sComboName");
    int i7 = localCursor.getColumnIndexOrThrow("sWaitFalg");
    int i8 = localCursor.getColumnIndexOrThrow("sTime");
    int i9 = localCursor.getColumnIndexOrThrow("sPic");
    int i10 = localCursor.getColumnIndexOrThrow("iType");
    int i11 = localCursor.getColumnIndexOrThrow("sHostDBKey");
    int i12 = localCursor.getColumnIndexOrThrow("sFreeFlag");
    int i13 = localCursor.getColumnIndexOrThrow("sHadSubmitFlag");
    int i14 = localCursor.getColumnIndexOrThrow("sUnit");
    int i15 = localCursor.getColumnIndexOrThrow("sNewReq");
    int i16 = localCursor.getColumnIndexOrThrow("sChangeDishID");
    int i17 = localCursor.getColumnIndexOrThrow("sChangeDishName");
    int i18 = localCursor.getColumnIndexOrThrow("sDateTime");
    int i19 = localCursor.getColumnIndexOrThrow("sBFixCombo");

    localCursor.moveToFirst();
    while (!localCursor.isAfterLast()) {
      OrderItem localOrderItem = new OrderItem();

      localOrderItem.id = localCursor.getString(i);
      localOrderItem.tableId = localCursor.getString(j);
      localOrderItem.dishTypeId = localCursor.getString(k);
      localOrderItem.dishId = localCursor.getString(m);
      localOrderItem.dishName = localCursor.getString(n);
      localOrderItem.number = localCursor.getString(i1);
      localOrderItem.price = localCursor.getString(i2);
      localOrderItem.requestId = localCursor.getString(i3);
      localOrderItem.requestName = localCursor.getString(i4);
      localOrderItem.comboId = localCursor.getString(i5);
      localCursor.getString(i6);
      localOrderItem.waitFlag = localCursor.getString(i7);
      localOrderItem.time = localCursor.getString(i8);
      localCursor.getString(i9);
      localOrderItem.type = localCursor.getString(i10);
      localOrderItem.hostDbKey = localCursor.getString(i11);
      localOrderItem.freeFlag = localCursor.getString(i12);
      localCursor.getString(i13);
      localOrderItem.unit = localCursor.getString(i14);
      localOrderItem.newRequire = localCursor.getString(i15);
      localOrderItem.changeDishId = localCursor.getString(i16);
      localOrderItem.changeDishName = localCursor.getString(i17);
      localOrderItem.dateTime = localCursor.getString(i18);
      localCursor.getString(i19);

      if (localOrderItem.type.equals(AppConfig.flagZero)) {
        localArrayList.add(localOrderItem);
      }
      localCursor.moveToNext();
    }

    localCursor.close();
    localSQLiteDatabase.close();

    return localArrayList;
  }

  /**
   * Rebuilds one list row in place. itemMaps must hold one entry per AppConfig.dishes element in the
   * same order, as loadDishes builds it. An index past the end is ignored.
   */
  public void refreshItem(int paramInt)
  {
    HashMap localHashMap;
    String str1;
    if (AppConfig.dishes == null) return;
    if (paramInt >= AppConfig.dishes.size()) return;

    localHashMap = new HashMap();

    localHashMap.put("ItemImage", Integer.valueOf(R.drawable.add));
    localHashMap.put("ItemImage2", Integer.valueOf(R.drawable.add1));

    str1 = ((LoginConfig)AppConfig.dishes.get(paramInt)).getAccount();

    ((LoginConfig)AppConfig.dishes.get(paramInt)).getAddress();

    float f = getOrderedCount(str1);
    String str2 = "";
    // The title is the 1-based position, plus the ordered count when it is non-zero. Index 2 with
    // 2.0 ordered gives "3 ", the ordered label, then "2.0".
    if (f == 0.0F) {
      str2 = str2 + (paramInt + 1);
    }
    else
    {
      str2 = str2 + (paramInt + 1);
      str2 = str2 + " " + app.ui.util.DialogXmlHelper.findValueByKey("Comm_ordered") + f;
    }

    localHashMap.put("ItemTitle", str2);
    localHashMap.put("ItemTextSecond", ((LoginConfig)AppConfig.dishes.get(paramInt)).getDishName());
    localHashMap.put("ItemText", ((LoginConfig)AppConfig.dishes.get(paramInt)).getStatus() + app.ui.util.DialogXmlHelper.findValueByKey("Comm_money_unit") + "/" + ((LoginConfig)AppConfig.dishes.get(paramInt)).getAddress());

    this.itemMaps.set(paramInt, localHashMap);

    this.listAdapter.notifyDataSetChanged();
  }

  Boolean searchRequested;
  private ColoredListAdapter listAdapter;
  private BroadcastReceiver messageReceiver;
  /**
   * Takes one unit of the dish at AppConfig.selectedIndex off the current table's order. Returns
   * true only when a row was updated or deleted. Returns false when the index is out of range or
   * nothing is ordered.
   */
  static boolean decrementOrder(YlhtDishList paramYlhtDishList, int paramInt)
  {
    if ((AppConfig.dishes == null) || (AppConfig.selectedIndex >= AppConfig.dishes.size()))
    {
    	return false;}
    boolean bool = false;
    float f1 = 0.0F;

    String account = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();

    String str = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress();

    List localList = paramYlhtDishList.queryOrders(account);
    if (localList.size() > 0)
      try {
        f1 = Float.parseFloat(((OrderItem)localList.get(0)).number);
      } catch (Exception localException) { paramYlhtDishList.showAlert(app.ui.util.DialogXmlHelper.findValueByKey("DLST_error_order"));
      }
    SQLiteDatabase localSQLiteDatabase = new OrderDatabaseHelper(paramYlhtDishList, "ylhtzn.db", null, 23).getWritableDatabase();

    if (localList.size() > 0) {
      // A count above one is lowered in place, e.g. "3.0" becomes "2.0". A count of one or less,
      // such as "1" or "0.5", deletes the row. If the number could not be parsed, f1 stays 0 and
      // the row is deleted after the alert.
      if (f1 > 1.0F) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("sNumber", (f1 - 1.0F)+"");
        localSQLiteDatabase.update("I_Order", localContentValues, "_id=?", new String[] { ((OrderItem)localList.get(0)).id });
      }
      else
      {
        localSQLiteDatabase.delete("I_Order", "_id=?", new String[] { ((OrderItem)localList.get(0)).id });
      }

      bool = true;
    }

    localSQLiteDatabase.close();

    return bool;
  }

  static void resetPageText(YlhtDishList paramYlhtDishList)
  {
    paramYlhtDishList.pageText.setText("1/1");
  }

  static void openIntroduce(YlhtDishList paramYlhtDishList)
  {
    Intent localIntent = new Intent(paramYlhtDishList, MyHotleIntroduce.class);
    paramYlhtDishList.startActivity(localIntent);
    // overridePendingTransition needs API level 5, so it is skipped on older versions.
    if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 5)
      paramYlhtDishList.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
  }

  /**
   * Deletes every I_Order row whose _id is 0 or more, for every table and not only AppConfig.tableId. An
   * interrupted sleep is printed and otherwise ignored; the delete has already run by then.
   */
  static void clearOrders(YlhtDishList paramYlhtDishList)
  {
    SQLiteDatabase localSQLiteDatabase = new OrderDatabaseHelper(paramYlhtDishList, "ylhtzn.db", null, 23).getWritableDatabase();

    String[] arrayOfString = { "0" };
    try {
      localSQLiteDatabase.delete("I_Order", "_id>=?", arrayOfString);
      Thread.sleep(100L);
    } catch (InterruptedException localInterruptedException) {
      System.out.print(localInterruptedException.toString());
    }

    localSQLiteDatabase.close();
  }

  /**
   * Expects AppConfig.dishes to be loaded and AppConfig.selectedIndex to be in range; neither is
   * checked here. A positive combo type (iComboType, stored through setPort) opens the combo
   * screen; anything else opens the detail screen.
   */
  static void openDishDetail(YlhtDishList paramYlhtDishList) {
    Intent localIntent;
    if (((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() > 0) {
      localIntent = new Intent(paramYlhtDishList, MyComboDish.class);
      paramYlhtDishList.startActivity(localIntent);
      // overridePendingTransition needs API level 5, so older versions start the activity without
      // the custom animation.
      if (Integer.valueOf(Build.VERSION.SDK).intValue() < 5)
      {
        return;
      }
      paramYlhtDishList.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
    else
    {
      AppConfig.lastError = "";
      AppConfig.lastMessageText = "";
      AppConfig.lastStatus = "";

      localIntent = new Intent(paramYlhtDishList, MyDishInfo.class);
      paramYlhtDishList.startActivity(localIntent);
      if (Integer.valueOf(Build.VERSION.SDK).intValue() < 5)
      {
        return;
      }

      paramYlhtDishList.overridePendingTransition(R.anim.fade, R.anim.hold);
    }
  }

  static void addOrder(YlhtDishList paramYlhtDishList, int paramInt)
  {
    if ((AppConfig.dishes == null) || (AppConfig.selectedIndex >= AppConfig.dishes.size()))
    {
    	return;}
    float f = 0.0F;

    String account = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();

    String str1 = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress();

    List localList = paramYlhtDishList.queryOrders(account);
    StringCodecUtil localGlobal = new StringCodecUtil();

    SQLiteDatabase localSQLiteDatabase = new OrderDatabaseHelper(paramYlhtDishList, "ylhtzn.db", null, 23).getWritableDatabase();

    // Only the first matching row is checked. If it has no request id, its count goes up by one in
    // place. Otherwise, or when no row exists, a new row with count "1" is inserted, so one dish
    // can end up with several rows, which getOrderedCount adds together.
    if ((localList.size() > 0) && (((OrderItem)localList.get(0)).requestId.length() == 0)) {
      try {
        f = Float.parseFloat(((OrderItem)localList.get(0)).number);
        f += 1.0F;
      } catch (Exception localException) {
        paramYlhtDishList.showAlert(app.ui.util.DialogXmlHelper.findValueByKey("DLST_error_order"));
      }
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("sNumber", f +"");

      localSQLiteDatabase.update("I_Order", localContentValues, "_id=?", new String[] { ((OrderItem)localList.get(0)).id });
    }
    else
    {
      // This action is also one of the three registered in onCreate, so this activity's own
      // messageReceiver receives the broadcast as well.
      Intent localIntent = new Intent("send.txdata.message");
      String str2 = "DCQQ";
      // The message is "DCQQ", then the category code, then the dish code, a quantity of "1" and
      // the price. The last three are padded by padToBytes to 5, 4 and 9, and that order and those
      // widths fix the record layout.
      String str3 = str2 + AppConfig.cachedCode

        + localGlobal.padToBytes(((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount(), 5)

        + localGlobal.padToBytes("1", 4)

        + localGlobal.padToBytes(((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getStatus(), 9);

      localIntent.putExtra("data", str3);
      paramYlhtDishList.sendBroadcast(localIntent);

      // The order time is stored as text in the local time zone, in "yyyy-MM-dd HH:mm:ss" form.
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String str4 = localSimpleDateFormat.format(new Date(System.currentTimeMillis()));

      ContentValues localContentValues = new ContentValues();
      localContentValues.put("sTableID", AppConfig.tableId);
      localContentValues.put("sDishTypeID", AppConfig.cachedCode);
      localContentValues.put("sDishID", account);
      localContentValues.put("sDishName", ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getDishName());
      localContentValues.put("sNumber", "1");
      localContentValues.put("sPrice", ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getStatus());
      localContentValues.put("sRequestID", "");
      localContentValues.put("sRequestName", "");
      // The combo id is two spaces because getOrderedCount and queryOrders filter on exactly that
      // value. Any other value would leave the row out of the counts shown in the list.
      localContentValues.put("sComboID", "  ");
      localContentValues.put("sComboName", " ");
      localContentValues.put("sWaitFalg", " ");
      localContentValues.put("sTime", " ");
      localContentValues.put("sPic", ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getRemark());
      localContentValues.put("iType", AppConfig.flagZero);
      localContentValues.put("sHostDBKey", " ");
      localContentValues.put("sFreeFlag", "0");
      localContentValues.put("sHadSubmitFlag", " ");
      localContentValues.put("sUnit", str1);
      localContentValues.put("sNewReq", "");
      localContentValues.put("sChangeDishID", " ");
      localContentValues.put("sChangeDishName", " ");
      localContentValues.put("sDateTime", str4);
      localSQLiteDatabase.insert("I_Order", "_id", localContentValues);
    }

    localSQLiteDatabase.close();
  }

  /**
   * Replaces AppConfig.dishes with a new list on each call. With true, it takes every dish with
   * bDishUse=1 whose code, name or fast key contains AppConfig.lastOutput, which onSearch stores
   * upper-cased, so the match is case-sensitive. With false, it takes the dishes of category
   * AppConfig.cachedCode.
   */
  public void loadDishes(Boolean paramBoolean) {
    SQLiteDatabase localSQLiteDatabase;
    if (paramBoolean.booleanValue()) {
      localSQLiteDatabase = new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();

      AppConfig.dishes = new ArrayList();

      Cursor localCursor1 = localSQLiteDatabase.rawQuery("select * from rms_bt_Dish where bDishUse=1", null);

      for (localCursor1.moveToFirst(); !localCursor1.isAfterLast(); localCursor1.moveToNext()) {
        LoginConfig localLoginConfig = null;
        localLoginConfig = new LoginConfig();

        localLoginConfig.setAccount(localCursor1.getString(localCursor1.getColumnIndex("sDishCode")));
        localLoginConfig.setDishName(localCursor1.getString(localCursor1.getColumnIndex("sDishName")));
        localLoginConfig.setStatus(localCursor1.getString(localCursor1.getColumnIndex("nDishPrice")));
        localLoginConfig.setAddress(localCursor1.getString(localCursor1.getColumnIndex("sDishUnit")));

        String str1 = localCursor1.getString(localCursor1.getColumnIndex("sDishUnit"));

        localLoginConfig.setVersion("0");

        localLoginConfig.setToken(getRequireCodes(localCursor1.getString(localCursor1.getColumnIndex("sDishCode")), localSQLiteDatabase));

        localLoginConfig.setToken(localCursor1.getString(localCursor1.getColumnIndex("sDishTypeLCode")));

        String str2 = localCursor1.getString(localCursor1.getColumnIndex("sDishFastKey"));

        // The image file name is the dish code plus ".jpg".
        localLoginConfig.setRemark(localCursor1.getString(localCursor1.getColumnIndex("sDishCode")) + ".jpg");

        localLoginConfig.setPort(localCursor1.getInt(localCursor1.getColumnIndex("iComboType")));

        localLoginConfig.setSessionName(localCursor1.getString(localCursor1.getColumnIndex("sDishTypeLCode")));

        String str3 = localCursor1.getString(localCursor1.getColumnIndex("sDishCode"));
        String str4 = localCursor1.getString(localCursor1.getColumnIndex("sDishName"));
        String str5 = localCursor1.getString(localCursor1.getColumnIndex("sDishFastKey"));

        if ((str3.indexOf(AppConfig.lastOutput) != -1) || (str4.indexOf(AppConfig.lastOutput) != -1) || (str5.indexOf(AppConfig.lastOutput) != -1))
        {
          AppConfig.dishes.add(localLoginConfig);
        }
      }

      localCursor1.close();

      localSQLiteDatabase.close();
    } else {
      localSQLiteDatabase = new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();

      AppConfig.dishes = new ArrayList();

      Cursor localCursor2 = localSQLiteDatabase.rawQuery("select * from rms_bt_Dish where bDishUse=1 and sDishTypeLCode = ? ", new String[] { AppConfig.cachedCode });

      for (localCursor2.moveToFirst(); !localCursor2.isAfterLast(); localCursor2.moveToNext()) {
        LoginConfig localLoginConfig = null;
        localLoginConfig = new LoginConfig();

        localLoginConfig.setAccount(localCursor2.getString(localCursor2.getColumnIndex("sDishCode")));
        localLoginConfig.setDishName(localCursor2.getString(localCursor2.getColumnIndex("sDishName")));
        localLoginConfig.setStatus(localCursor2.getString(localCursor2.getColumnIndex("nDishPrice")));
        localLoginConfig.setAddress(localCursor2.getString(localCursor2.getColumnIndex("sDishUnit")));

        String str1 = localCursor2.getString(localCursor2.getColumnIndex("sDishUnit"));

        localLoginConfig.setVersion("0");

        localLoginConfig.setToken(getRequireCodes(localCursor2.getString(localCursor2.getColumnIndex("sDishCode")), localSQLiteDatabase));

        String str2 = localCursor2.getString(localCursor2.getColumnIndex("sDishFastKey"));

        localLoginConfig.setRemark(localCursor2.getString(localCursor2.getColumnIndex("sDishCode")) + ".jpg");

        localLoginConfig.setPort(localCursor2.getInt(localCursor2.getColumnIndex("iComboType")));

        localLoginConfig.setSessionName(localCursor2.getString(localCursor2.getColumnIndex("sDishTypeLCode")));

        AppConfig.dishes.add(localLoginConfig);
      }

      localCursor2.close();

      localSQLiteDatabase.close();
    }

    // itemMaps is rebuilt in the same order as AppConfig.dishes, so a list position is also an index
    // into AppConfig.dishes.
    this.itemMaps = new ArrayList();
    if (AppConfig.dishes != null) {
      for (int i = 0; i < AppConfig.dishes.size(); i++) {
        HashMap localHashMap = new HashMap();

        localHashMap.put("ItemImage", Integer.valueOf(R.drawable.add));
        localHashMap.put("ItemImage2", Integer.valueOf(R.drawable.add1));
        String str1 = ((LoginConfig)AppConfig.dishes.get(i)).getAccount();
        String str2 = ((LoginConfig)AppConfig.dishes.get(i)).getAddress();

        float f = getOrderedCount(str1);
        String str3 = "";
        if (f == 0.0F) {
          str3 = str3 + (i + 1);
        } else {
          str3 = str3 + (i + 1);
          str3 = str3 + " " + app.ui.util.DialogXmlHelper.findValueByKey("Comm_ordered") + f;
        }

        localHashMap.put("ItemTitle", str3);
        localHashMap.put("ItemTextSecond", ((LoginConfig)AppConfig.dishes.get(i)).getDishName());
        localHashMap.put("ItemText", ((LoginConfig)AppConfig.dishes.get(i)).getStatus() + app.ui.util.DialogXmlHelper.findValueByKey("Comm_money_unit") + "/" + ((LoginConfig)AppConfig.dishes.get(i)).getAddress());

        this.itemMaps.add(localHashMap);
      }
    }

    // The key array and the view-id array are parallel: each key's value goes into the view at the
    // same position.
    ColoredListAdapter localColoredListAdapter = new ColoredListAdapter(this, this.itemMaps, R.layout.list_dish_a_type, new String[] { "ItemImage", "ItemImage2", "ItemTitle", "ItemText", "ItemTextSecond" }, new int[] { R.id.ItemImage, R.id.ItemImage2, R.id.ItemTitle, R.id.ItemText, R.id.ItemTextSecond }, this.handler);

    // refreshItem uses listAdapter, so it only works after this assignment.
    this.listAdapter = localColoredListAdapter;
    this.dishListView.setAdapter(localColoredListAdapter);
    this.dishListView.setOnItemClickListener(new DishListItemClickListener2(this));
    this.dishListView.setOnItemLongClickListener(new NoopItemLongClickListener(this));
    this.dishListView.setOnCreateContextMenuListener(new DishListContextMenuListener(this));
  }

  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);

    // Window features must be requested before setContentView, or the platform throws.
    requestWindowFeature(1);
    setContentView(R.layout.ylhtnewlist);

    this.searchEdit = ((EditText)findViewById(R.id.etSreach));
    this.searchEdit.setHint(app.ui.util.DialogXmlHelper.findValueByKey("LST_hint"));
    this.searchEdit.setOnKeyListener(new EnterKeyListener(this));

    this.tableText = ((TextView)findViewById(R.id.tv_ndl_table));

    this.tableText.setTextSize(this.baseTextSize + 5);
    this.tableText.setTextColor(-16776961);

    this.tableText.setText(app.ui.util.DialogXmlHelper.findValueByKey("Comm_table") + AppConfig.tableName + "  " + app.ui.util.DialogXmlHelper.findValueByKey("Comm_category") + AppConfig.cachedName);

    this.typeLayout = ((LinearLayout)findViewById(R.id.ll_ndl_type));

    this.typeLayout.setBackgroundResource(R.drawable.emenubar);

    // If background0.jpg exists on external storage, it replaces the built-in background.
    if (!new File("/sdcard/ylht/background0.jpg").exists())
    {
      getWindow().setBackgroundDrawableResource(R.drawable.bg);
    }
    else
    {
      getWindow().setBackgroundDrawable(Drawable.createFromPath("/sdcard/ylht/background0.jpg"));
    }

    this.translateAnim = AnimationUtils.loadAnimation(this, R.anim.translate);
    AnimationUtils.loadAnimation(this, R.anim.push_right_in);
    AnimationUtils.loadAnimation(this, R.anim.push_left_in);
    AnimationUtils.loadAnimation(this, R.anim.zoomout);
    AnimationUtils.loadAnimation(this, R.anim.push_left_out);

    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    Resources localResources = getApplicationContext().getResources();
    localDisplayMetrics = localResources.getDisplayMetrics();
    // The screen size is read from the display here; the field defaults apply only before this
    // point.
    AppConfig.maxWidth = localDisplayMetrics.widthPixels;
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;

    int i = (this.screenWidth - 10) / 3;
    int j = (this.screenHeight - AppConfig.lowThreshold * 2 - 10) / 2;

    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("send.txdata.message");
    localIntentFilter.addAction("send.rxdata.message");
    localIntentFilter.addAction("send.iddata.message");

    // Paired with the unregister call in onDestroy.
    registerReceiver(this.messageReceiver, localIntentFilter);

    // The handler is created before the category adapter and loadDishes, which both take
    // this.handler. Any earlier use would get the null set in the constructor.
    this.handler = new DishListHandler(this);

    this.pageText = ((TextView)findViewById(R.id.tv_ndl_page));
    this.pageText.setTextSize(this.baseTextSize);
    this.pageText.setTextColor(-1);
    this.dishListView = ((ListView)findViewById(R.id.lv_dish_list));

    HorizontalScrollView localHorizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView1);
    this.typeInfoButton = ((ImageButton)findViewById(R.id.imgbtn_typinfo));
    if (AppConfig.language.equals("cn"))
      this.typeInfoButton.setBackgroundResource(R.drawable.dishtypeinfo);
    else if (AppConfig.language.equals("tra"))
      this.typeInfoButton.setBackgroundResource(R.drawable.dishtypeinfotra);
    else {
      this.typeInfoButton.setBackgroundResource(R.drawable.dishtypeinfoen);
    }
    this.searchButton = ((ImageButton)findViewById(R.id.imgbtn_ndl_search));
    this.searchButton.setBackgroundResource(R.drawable.search);
    this.searchButton.setOnClickListener(new AnimatedListClickListener(this));

    this.clearButton = ((ImageButton)findViewById(R.id.imgbtn_clear));
    this.clearButton.setBackgroundResource(R.drawable.cleardish);
    this.clearButton.setOnClickListener(new ClearDishClickListener(this));

    this.returnButton = ((ImageButton)findViewById(R.id.imgbtn_return));
    this.returnButton.setBackgroundResource(R.drawable.return2cn);

    this.returnButton.setOnClickListener(new DishListFinishListener(this));

    this.ourInfoButton = ((ImageButton)findViewById(R.id.imgbtn_ourinfo));
    this.ourInfoButton.setBackgroundResource(R.drawable.ourinfo);
    this.ourInfoButton.setVisibility(8);
    this.ourInfoButton.setOnClickListener(new AnimatedRefreshClickListener(this));

    this.prevButton = ((ImageButton)findViewById(R.id.imgbtn_thepre));
    this.prevButton.setBackgroundResource(R.drawable.thepre);

    this.prevButton.setOnClickListener(new DishListAnimationClickListener(this));

    this.nextButton = ((ImageButton)findViewById(R.id.imgbtn_thenext));
    this.nextButton.setBackgroundResource(R.drawable.thenext);

    this.nextButton.setOnClickListener(new AnimateClickListener(this));

    this.dishTypeText = ((TextView)findViewById(R.id.tv_ndl_dishtype));
    this.dishTypeText.setTextSize(this.baseTextSize);
    this.dishTypeText.setTextColor(-16777216);

    SQLiteDatabase localSQLiteDatabase = new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();

    this.dishTypes = new ArrayList();

    Cursor localCursor = localSQLiteDatabase.rawQuery("select * from rms_bt_DishTypeL order by sDishTypeBCode", null);

    for (localCursor.moveToFirst(); !localCursor.isAfterLast(); localCursor.moveToNext()) {
      CodeNameItem localDishItem2 = new CodeNameItem();

      // getName() holds the category code and getCode() the category name; the code above and
      // below reads them that way.
      localDishItem2.setName(localCursor.getString(localCursor.getColumnIndex("sDishTypeLCode")));
      localDishItem2.setCode(localCursor.getString(localCursor.getColumnIndex("sDishTypeLName")));

      localCursor.getString(localCursor.getColumnIndex("sDishTypeBCode"));

      localCursor.getString(localCursor.getColumnIndex("sDishTypeBName"));

      this.dishTypes.add(localDishItem2);
    }
    localCursor.close();
    localSQLiteDatabase.close();

    // The first category in sDishTypeBCode order becomes current before loadDishes(false), which
    // queries by AppConfig.cachedCode. With no categories, cachedCode keeps whatever value it had
    // before.
    if (this.dishTypes != null && this.dishTypes.size() > 0) {
      AppConfig.cachedCode = ((CodeNameItem)this.dishTypes.get(0)).getName();
      AppConfig.cachedName = ((CodeNameItem)this.dishTypes.get(0)).getCode();

      this.tableText.setText("[" + AppConfig.tableName + "]");
      this.dishTypeText.setText(AppConfig.cachedName);
    }

    ListView localListView = (ListView)findViewById(R.id.lstv_type);

    CategoryAdapter localCategoryAdapter = new CategoryAdapter(this, R.layout.an_list_item, this.handler);

    if (this.dishTypes != null)
    {
      for (int k = 0; k < this.dishTypes.size(); k++) {

        localCategoryAdapter.add((CodeNameItem)this.dishTypes.get(k));
      }
      localListView.setAdapter(localCategoryAdapter);

      localListView.setOnItemClickListener(new DishTypeClickListener(this));
    }

    loadDishes(Boolean.valueOf(false));

    this.rightLayout = ((LinearLayout)findViewById(R.id.ll_rigth));

    ViewTreeObserver localViewTreeObserver = this.rightLayout.getViewTreeObserver();

    localViewTreeObserver.addOnPreDrawListener(new TableWidthPreDrawListener(this));

    ViewTreeObserver localViewTreeObserver1 = this.typeLayout.getViewTreeObserver();

    localViewTreeObserver1.addOnPreDrawListener(new TopHeightPreDrawListener(
      this));
  }

  /**
   * Shows paramString in a dialog with a localized title and one confirm button.
   */
  public void showAlert(String paramString) {
    AlertDialog localAlertDialog = new AlertDialog.Builder(this).setTitle(app.ui.util.DialogXmlHelper.findValueByKey("DlgTitleInfo")).setMessage(paramString).setPositiveButton(app.ui.util.DialogXmlHelper.findValueByKey("BtonYes"), new DismissOnClickListener(this)).show();
  }

  @Override
  protected void onDestroy()
  {
    unregisterReceiver(this.messageReceiver);
    super.onDestroy();
  }

  @Override
  protected void onResume()
  {
    // Forces portrait before resuming.
    if (getRequestedOrientation() != 1)
      setRequestedOrientation(1);
    // Reloads on each resume unless AppConfig.showPrices is set, recounting every dish's ordered
    // amount. After a search, searchRequested makes the reload show the search results again.
    if (!AppConfig.showPrices) {
      loadDishes(this.searchRequested);
    }
    // The flag is reset before finishing, so it is acted on only once.
    if (AppConfig.isOffline) {
      AppConfig.isOffline = false;
      finish();
    }

    super.onResume();
  }

  /**
   * Empty input leaves the list unchanged. Once searchRequested is true, onResume also reloads in
   * search mode.
   */
  public void onSearch() {
    String str = this.searchEdit.getText().toString();
    if (str.length() == 0) return;
    AppConfig.lastOutput = str.toUpperCase();
    this.searchRequested = Boolean.valueOf(true);
    loadDishes(this.searchRequested);
  }
}
