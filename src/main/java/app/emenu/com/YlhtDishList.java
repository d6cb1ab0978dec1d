/*
 * Lists the dishes of one menu category, or of a text search, and shows how many of each the
 * current table has ordered, letting the user add or remove single units. Dishes and categories
 * come from the menu database on external storage. Order rows live in table I_Order, opened
 * through OrderDatabaseHelper. State is shared through AppConfig statics: cachedCode picks the
 * category, selectedIndex the dish and tableId the table, while dishes holds the list that
 * itemMaps mirrors row for row. onCreate builds the views, registers the broadcast receiver and
 * loads the first category, and onResume reloads; the static helpers take the activity as an
 * explicit argument.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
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
  /**
   * Loaded in onCreate from R.anim.translate; it stays null until then.
   */
  Animation translateAnim = null;
  ImageButton searchButton = null;
  ImageButton ourInfoButton = null;
  ImageButton prevButton = null;
  ImageButton nextButton = null;
  ImageButton clearButton = null;
  private ImageButton returnButton = null;
  private ImageButton typeInfoButton = null;
  /**
   * Placeholder sizes; onCreate overwrites both with the real display size.
   */
  int screenWidth = 1024;
  int screenHeight = 800;
  /**
   * Null until onCreate creates a DishListHandler. loadDishes and the category adapter hand it on,
   * so they must run after it is set.
   */
  Handler handler;
  TextView dishTypeText;
  private TextView pageText;
  TextView tableText;
  /**
   * Text size for the page and category labels; the table label uses this plus 5, so 25 by
   * default.
   */
  int baseTextSize;
  LinearLayout typeLayout;
  /**
   * Holds CodeNameItem entries filled in onCreate. Their name holds the category code
   * (sDishTypeLCode) and their code holds the display name (sDishTypeLName).
   */
  List dishTypes;
  boolean searchActive;
  LinearLayout rightLayout;
  boolean isLoaded;
  private ListView dishListView;
  EditText searchEdit;
  /**
   * One HashMap per row of AppConfig.dishes, at the same index, backing listAdapter.
   */
  private ArrayList itemMaps;
  public static final int ZERO_INDEX = 0;

  /**
   * Only plain defaults are set here; the views and the handler need the window and are filled in
   * onCreate.
   */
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

    // False, so the first load shows the current category rather than search results.
    this.searchRequested = Boolean.valueOf(false);

    // Created here so the same receiver object is registered in onCreate and unregistered in
    // onDestroy.
    this.messageReceiver = new DishOrderReceiver(this);
  }

  /**
   * Adds up sNumber over this table's order rows for the dish that have a two-space combo id and
   * iType AppConfig.flagZero. Rows "1.0" and "2.0" give 3.0. An unparseable value shows an alert and
   * returns 0, the same result as no rows. A database is opened and closed on every call, once per
   * dish when the list is built.
   */
  private float getOrderedCount(String dishCode)
  {
    SQLiteDatabase db = new OrderDatabaseHelper(this, "ylhtzn.db", null, 23).getWritableDatabase();
    String[] selectionArgs = { dishCode, "  ", AppConfig.flagZero, AppConfig.tableId };
    Cursor cursor = db.query("I_Order", null, "sDishID=? and sComboID=? and iType=? and sTableID=?", selectionArgs, null, null, null);

    int i = cursor.getColumnIndexOrThrow("sNumber");

    cursor.moveToFirst();
    float f = 0.0F;
    while (!cursor.isAfterLast())
    {
      String str = cursor.getString(i);
      try
      {
        f += Float.parseFloat(str);
      } catch (Exception e) {
        showAlert(app.ui.util.DialogXmlHelper.findValueByKey("DLST_error_order"));
        cursor.close();
        db.close();
        return 0.0F;
      }
      cursor.moveToNext();
    }

    cursor.close();
    db.close();
    return f;
  }

  /**
   * Concatenates sRequireCode from every rms_bt_DishRequire row of the dish with no separator; for
   * example, rows "01" and "02" give "0102", and no rows give "". It uses the caller's open
   * database and leaves closing it to the caller.
   */
  private String getRequireCodes(String dishCode, SQLiteDatabase db)
  {
    Cursor cursor = db.rawQuery("select * from rms_bt_DishRequire where sDishCode = ? ", new String[] { dishCode });

    String str = "";

    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
      str = str + cursor.getString(cursor.getColumnIndex("sRequireCode"));
      cursor.moveToNext();
    }
    cursor.close();
    return str;
  }

  /**
   * Reads the same I_Order rows that getOrderedCount sums (this table, two-space combo id, iType
   * flagZero) into OrderItem objects, in query order. decrementOrder and addOrder act only on the
   * first item. The database is closed before returning.
   */
  private List queryOrders(String dishCode) {
    SQLiteDatabase db = new OrderDatabaseHelper(this, "ylhtzn.db", null, 23).getWritableDatabase();
    String[] selectionArgs = { dishCode, "  ", AppConfig.flagZero, AppConfig.tableId };
    ArrayList orders = new ArrayList();
    Cursor cursor = db.query("I_Order", null, "sDishID=? and sComboID=? and iType=? and sTableID=?", selectionArgs, null, null, null);

    // getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is missing
    // from I_Order, so the whole lookup fails rather than yielding partial items.
    int i = cursor.getColumnIndexOrThrow("_id");
    int j = cursor.getColumnIndexOrThrow("sTableID");
    int k = cursor.getColumnIndexOrThrow("sDishTypeID");
    int m = cursor.getColumnIndexOrThrow("sDishID");
    int n = cursor.getColumnIndexOrThrow("sDishName");
    int i1 = cursor.getColumnIndexOrThrow("sNumber");
    int i2 = cursor.getColumnIndexOrThrow("sPrice");
    int i3 = cursor.getColumnIndexOrThrow("sRequestID");
    int i4 = cursor.getColumnIndexOrThrow("sRequestName");
    int i5 = cursor.getColumnIndexOrThrow("sComboID");
    int i6 = cursor.getColumnIndexOrThrow("sComboName");
    int i7 = cursor.getColumnIndexOrThrow("sWaitFalg");
    int i8 = cursor.getColumnIndexOrThrow("sTime");
    int i9 = cursor.getColumnIndexOrThrow("sPic");
    int i10 = cursor.getColumnIndexOrThrow("iType");
    int i11 = cursor.getColumnIndexOrThrow("sHostDBKey");
    int i12 = cursor.getColumnIndexOrThrow("sFreeFlag");
    int i13 = cursor.getColumnIndexOrThrow("sHadSubmitFlag");
    int i14 = cursor.getColumnIndexOrThrow("sUnit");
    int i15 = cursor.getColumnIndexOrThrow("sNewReq");
    int i16 = cursor.getColumnIndexOrThrow("sChangeDishID");
    int i17 = cursor.getColumnIndexOrThrow("sChangeDishName");
    int i18 = cursor.getColumnIndexOrThrow("sDateTime");
    int i19 = cursor.getColumnIndexOrThrow("sBFixCombo");

    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      OrderItem item = new OrderItem();

      item.id = cursor.getString(i);
      item.tableId = cursor.getString(j);
      item.dishTypeId = cursor.getString(k);
      item.dishId = cursor.getString(m);
      item.dishName = cursor.getString(n);
      item.number = cursor.getString(i1);
      item.price = cursor.getString(i2);
      item.requestId = cursor.getString(i3);
      item.requestName = cursor.getString(i4);
      item.comboId = cursor.getString(i5);
      cursor.getString(i6);
      item.waitFlag = cursor.getString(i7);
      item.time = cursor.getString(i8);
      cursor.getString(i9);
      item.type = cursor.getString(i10);
      item.hostDbKey = cursor.getString(i11);
      item.freeFlag = cursor.getString(i12);
      cursor.getString(i13);
      item.unit = cursor.getString(i14);
      item.newRequire = cursor.getString(i15);
      item.changeDishId = cursor.getString(i16);
      item.changeDishName = cursor.getString(i17);
      item.dateTime = cursor.getString(i18);
      cursor.getString(i19);

      // Keeps only rows whose iType equals AppConfig.flagZero, the same value used in the query
      // filter.
      if (item.type.equals(AppConfig.flagZero)) {
        orders.add(item);
      }
      cursor.moveToNext();
    }

    cursor.close();
    db.close();

    return orders;
  }

  /**
   * Rebuilds one list row in place. itemMaps must hold one entry per AppConfig.dishes element in the
   * same order, as loadDishes builds it. An index past the end is ignored.
   */
  public void refreshItem(int position)
  {
    HashMap map;
    String dishCode;
    if (AppConfig.dishes == null) return;
    if (position >= AppConfig.dishes.size()) return;

    map = new HashMap();

    map.put("ItemImage", Integer.valueOf(R.drawable.add));
    map.put("ItemImage2", Integer.valueOf(R.drawable.add1));

    // The account field of a dish holds its sDishCode, as loadDishes sets it; this is the key for
    // I_Order.sDishID.
    dishCode = ((LoginConfig)AppConfig.dishes.get(position)).getAccount();

    ((LoginConfig)AppConfig.dishes.get(position)).getAddress();

    float f = getOrderedCount(dishCode);
    String title = "";
    // The title is the 1-based row number, plus the ordered label and amount when any is ordered.
    // For example, position 0 with 2.0 ordered gives "1 " + label + "2.0"; with nothing ordered it
    // is just "1".
    if (f == 0.0F) {
      title = title + (position + 1);
    }
    else
    {
      title = title + (position + 1);
      title = title + " " + app.ui.util.DialogXmlHelper.findValueByKey("Comm_ordered") + f;
    }

    map.put("ItemTitle", title);
    map.put("ItemTextSecond", ((LoginConfig)AppConfig.dishes.get(position)).getDishName());
    // Price, currency label, "/" and unit. For example, price "12" and unit "plate" give "12" +
    // label + "/plate".
    map.put("ItemText", ((LoginConfig)AppConfig.dishes.get(position)).getStatus() + app.ui.util.DialogXmlHelper.findValueByKey("Comm_money_unit") + "/" + ((LoginConfig)AppConfig.dishes.get(position)).getAddress());

    // set throws IndexOutOfBoundsException if itemMaps is shorter than AppConfig.dishes, so
    // itemMaps must come from the same loadDishes call.
    this.itemMaps.set(position, map);

    // Tells the ListView to redraw from the updated itemMaps entry.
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
  static boolean decrementOrder(YlhtDishList dishList, int position)
  {
    if ((AppConfig.dishes == null) || (AppConfig.selectedIndex >= AppConfig.dishes.size()))
    {
    	return false;}
    boolean changed = false;
    float ordered = 0.0F;

    // The dish is taken from AppConfig.selectedIndex, not from the position argument.
    String account = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();

    String unit = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress();

    // Only the first matching order row is lowered or removed, even if the dish has several rows.
    List orders = dishList.queryOrders(account);
    if (orders.size() > 0)
      try {
        ordered = Float.parseFloat(((OrderItem)orders.get(0)).number);
      } catch (Exception e) { dishList.showAlert(app.ui.util.DialogXmlHelper.findValueByKey("DLST_error_order"));
      }
    SQLiteDatabase db = new OrderDatabaseHelper(dishList, "ylhtzn.db", null, 23).getWritableDatabase();

    if (orders.size() > 0) {
      // A count above one is lowered in place, e.g. "3.0" becomes "2.0". A count of one or less,
      // such as "1" or "0.5", deletes the row. If the number could not be parsed, ordered stays 0 and
      // the row is deleted after the alert.
      if (ordered > 1.0F) {
        ContentValues values = new ContentValues();
        values.put("sNumber", (ordered - 1.0F)+"");
        db.update("I_Order", values, "_id=?", new String[] { ((OrderItem)orders.get(0)).id });
      }
      else
      {
        db.delete("I_Order", "_id=?", new String[] { ((OrderItem)orders.get(0)).id });
      }

      changed = true;
    }

    // Closed on both paths; queryOrders has already closed its own connection.
    db.close();

    return changed;
  }

  /**
   * Sets the page label to a fixed "1/1".
   */
  static void resetPageText(YlhtDishList dishList)
  {
    dishList.pageText.setText("1/1");
  }

  static void openIntroduce(YlhtDishList dishList)
  {
    Intent intent = new Intent(dishList, MyHotleIntroduce.class);
    dishList.startActivity(intent);
    // Build.VERSION.SDK is the API level as a string. overridePendingTransition needs API level 5,
    // so older devices get the default transition.
    if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 5)
      dishList.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
  }

  /**
   * Deletes every I_Order row whose _id is 0 or more, for every table and not only AppConfig.tableId. An
   * interrupted sleep is printed and otherwise ignored; the delete has already run by then.
   */
  static void clearOrders(YlhtDishList dishList)
  {
    SQLiteDatabase db = new OrderDatabaseHelper(dishList, "ylhtzn.db", null, 23).getWritableDatabase();

    String[] selectionArgs = { "0" };
    try {
      db.delete("I_Order", "_id>=?", selectionArgs);
      Thread.sleep(100L);
    } catch (InterruptedException e) {
      System.out.print(e.toString());
    }

    db.close();
  }

  /**
   * Expects AppConfig.dishes to be loaded and AppConfig.selectedIndex to be in range; neither is
   * checked here. A positive combo type (iComboType, stored through setPort) opens the combo
   * screen; anything else opens the detail screen.
   */
  static void openDishDetail(YlhtDishList dishList) {
    Intent intent;
    if (((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() > 0) {
      intent = new Intent(dishList, MyComboDish.class);
      dishList.startActivity(intent);
      if (Integer.valueOf(Build.VERSION.SDK).intValue() < 5)
      {
        return;
      }
      dishList.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
    else
    {
      // These shared AppConfig fields are cleared before the detail screen opens, so it starts
      // with no leftover error, message or status.
      AppConfig.lastError = "";
      AppConfig.lastMessageText = "";
      AppConfig.lastStatus = "";

      intent = new Intent(dishList, MyDishInfo.class);
      dishList.startActivity(intent);
      if (Integer.valueOf(Build.VERSION.SDK).intValue() < 5)
      {
        return;
      }

      dishList.overridePendingTransition(R.anim.fade, R.anim.hold);
    }
  }

  /**
   * Adds one unit of the dish at AppConfig.selectedIndex to this table's order. If the first
   * existing row has an empty requestId, its count goes up by one in place. Otherwise a
   * "send.txdata.message" broadcast goes out and a new row with count "1" is inserted. An
   * out-of-range selectedIndex or an unloaded list does nothing.
   */
  static void addOrder(YlhtDishList dishList, int position)
  {
    if ((AppConfig.dishes == null) || (AppConfig.selectedIndex >= AppConfig.dishes.size()))
    {
    	return;}
    float f = 0.0F;

    String account = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();

    String unit = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress();

    List orders = dishList.queryOrders(account);
    StringCodecUtil codec = new StringCodecUtil();

    SQLiteDatabase db = new OrderDatabaseHelper(dishList, "ylhtzn.db", null, 23).getWritableDatabase();

    if ((orders.size() > 0) && (((OrderItem)orders.get(0)).requestId.length() == 0)) {
      try {
        // For example, a stored count of "2.0" becomes 3.0 and is written back as "3.0".
        f = Float.parseFloat(((OrderItem)orders.get(0)).number);
        f += 1.0F;
      } catch (Exception e) {
        dishList.showAlert(app.ui.util.DialogXmlHelper.findValueByKey("DLST_error_order"));
      }
      ContentValues values = new ContentValues();
      values.put("sNumber", f +"");

      db.update("I_Order", values, "_id=?", new String[] { ((OrderItem)orders.get(0)).id });
    }
    else
    {
      // The broadcast uses the same action that onCreate registers messageReceiver for, so this
      // activity's own receiver also gets it.
      Intent intent = new Intent("send.txdata.message");
      String prefix = "DCQQ";
      // The payload is "DCQQ", then the current category code, then the dish code, the quantity
      // "1" and the price, each passed through codec.padToBytes with widths 5, 4 and 9.
      String message = prefix + AppConfig.cachedCode

        + codec.padToBytes(((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount(), 5)

        + codec.padToBytes("1", 4)

        + codec.padToBytes(((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getStatus(), 9);

      intent.putExtra("data", message);
      dishList.sendBroadcast(intent);

      // java.sql.Date extends java.util.Date, so SimpleDateFormat formats it as a normal
      // timestamp, such as "2000-01-31 18:05:00" in this pattern.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String now = dateFormat.format(new Date(System.currentTimeMillis()));

      // The new row uses a two-space sComboID, iType flagZero and the current tableId, the same
      // values that getOrderedCount and queryOrders filter on, so later counts include it. sPic
      // holds the dish's image name, which is its code plus ".jpg".
      ContentValues values = new ContentValues();
      values.put("sTableID", AppConfig.tableId);
      values.put("sDishTypeID", AppConfig.cachedCode);
      values.put("sDishID", account);
      values.put("sDishName", ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getDishName());
      values.put("sNumber", "1");
      values.put("sPrice", ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getStatus());
      values.put("sRequestID", "");
      values.put("sRequestName", "");
      values.put("sComboID", "  ");
      values.put("sComboName", " ");
      values.put("sWaitFalg", " ");
      values.put("sTime", " ");
      values.put("sPic", ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getRemark());
      values.put("iType", AppConfig.flagZero);
      values.put("sHostDBKey", " ");
      values.put("sFreeFlag", "0");
      values.put("sHadSubmitFlag", " ");
      values.put("sUnit", unit);
      values.put("sNewReq", "");
      values.put("sChangeDishID", " ");
      values.put("sChangeDishName", " ");
      values.put("sDateTime", now);
      db.insert("I_Order", "_id", values);
    }

    db.close();
  }

  /**
   * Replaces AppConfig.dishes with a new list on each call. With true, it takes every dish with
   * bDishUse=1 whose code, name or fast key contains AppConfig.lastOutput, which onSearch stores
   * upper-cased, so the match is case-sensitive. With false, it takes the dishes of category
   * AppConfig.cachedCode.
   */
  public void loadDishes(Boolean search) {
    SQLiteDatabase db;
    if (search.booleanValue()) {
      // Opens the menu database at a fixed path on external storage; the order database is
      // separate.
      db = new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();

      AppConfig.dishes = new ArrayList();

      // Every active dish is read, and the search text is matched in Java further down rather than
      // in SQL.
      Cursor cursor = db.rawQuery("select * from rms_bt_Dish where bDishUse=1", null);

      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        LoginConfig dish = new LoginConfig();

        dish.setAccount(cursor.getString(cursor.getColumnIndex("sDishCode")));
        dish.setDishName(cursor.getString(cursor.getColumnIndex("sDishName")));
        dish.setStatus(cursor.getString(cursor.getColumnIndex("nDishPrice")));
        dish.setAddress(cursor.getString(cursor.getColumnIndex("sDishUnit")));

        String str1 = cursor.getString(cursor.getColumnIndex("sDishUnit"));

        dish.setVersion("0");

        dish.setToken(getRequireCodes(cursor.getString(cursor.getColumnIndex("sDishCode")), db));

        dish.setToken(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));

        String str2 = cursor.getString(cursor.getColumnIndex("sDishFastKey"));

        // Image file name derived from the dish code; for example, code "A01" gives "A01.jpg".
        dish.setRemark(cursor.getString(cursor.getColumnIndex("sDishCode")) + ".jpg");

        // The combo type is kept in the port field; openDishDetail opens the combo screen when it
        // is positive.
        dish.setPort(cursor.getInt(cursor.getColumnIndex("iComboType")));

        dish.setSessionName(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));

        String str3 = cursor.getString(cursor.getColumnIndex("sDishCode"));
        String str4 = cursor.getString(cursor.getColumnIndex("sDishName"));
        String str5 = cursor.getString(cursor.getColumnIndex("sDishFastKey"));

        // A plain substring test on the code, name and fast key. For example, "YX" matches code
        // "YX01", but "yx" would not match, because onSearch upper-cases the input.
        if ((str3.indexOf(AppConfig.lastOutput) != -1) || (str4.indexOf(AppConfig.lastOutput) != -1) || (str5.indexOf(AppConfig.lastOutput) != -1))
        {
          AppConfig.dishes.add(dish);
        }
      }

      cursor.close();

      db.close();
    } else {
      db = new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();

      AppConfig.dishes = new ArrayList();

      // Only active dishes of the category in AppConfig.cachedCode, bound as a query argument.
      Cursor cursor = db.rawQuery("select * from rms_bt_Dish where bDishUse=1 and sDishTypeLCode = ? ", new String[] { AppConfig.cachedCode });

      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        LoginConfig dish = new LoginConfig();

        dish.setAccount(cursor.getString(cursor.getColumnIndex("sDishCode")));
        dish.setDishName(cursor.getString(cursor.getColumnIndex("sDishName")));
        dish.setStatus(cursor.getString(cursor.getColumnIndex("nDishPrice")));
        dish.setAddress(cursor.getString(cursor.getColumnIndex("sDishUnit")));

        String str1 = cursor.getString(cursor.getColumnIndex("sDishUnit"));

        dish.setVersion("0");

        dish.setToken(getRequireCodes(cursor.getString(cursor.getColumnIndex("sDishCode")), db));

        String str2 = cursor.getString(cursor.getColumnIndex("sDishFastKey"));

        dish.setRemark(cursor.getString(cursor.getColumnIndex("sDishCode")) + ".jpg");

        dish.setPort(cursor.getInt(cursor.getColumnIndex("iComboType")));

        dish.setSessionName(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));

        AppConfig.dishes.add(dish);
      }

      cursor.close();

      db.close();
    }

    // itemMaps is rebuilt in the same order as AppConfig.dishes, so a list position is also an index
    // into AppConfig.dishes.
    this.itemMaps = new ArrayList();
    if (AppConfig.dishes != null) {
      for (int i = 0; i < AppConfig.dishes.size(); i++) {
        HashMap map = new HashMap();

        map.put("ItemImage", Integer.valueOf(R.drawable.add));
        map.put("ItemImage2", Integer.valueOf(R.drawable.add1));
        String dishCode = ((LoginConfig)AppConfig.dishes.get(i)).getAccount();
        String unit = ((LoginConfig)AppConfig.dishes.get(i)).getAddress();

        float f = getOrderedCount(dishCode);
        String title = "";
        if (f == 0.0F) {
          title = title + (i + 1);
        } else {
          title = title + (i + 1);
          title = title + " " + app.ui.util.DialogXmlHelper.findValueByKey("Comm_ordered") + f;
        }

        map.put("ItemTitle", title);
        map.put("ItemTextSecond", ((LoginConfig)AppConfig.dishes.get(i)).getDishName());
        map.put("ItemText", ((LoginConfig)AppConfig.dishes.get(i)).getStatus() + app.ui.util.DialogXmlHelper.findValueByKey("Comm_money_unit") + "/" + ((LoginConfig)AppConfig.dishes.get(i)).getAddress());

        this.itemMaps.add(map);
      }
    }

    // The five keys map in order to the five view ids of R.layout.list_dish_a_type. The handler is
    // passed on, so it must already be set.
    ColoredListAdapter adapter = new ColoredListAdapter(this, this.itemMaps, R.layout.list_dish_a_type, new String[] { "ItemImage", "ItemImage2", "ItemTitle", "ItemText", "ItemTextSecond" }, new int[] { R.id.ItemImage, R.id.ItemImage2, R.id.ItemTitle, R.id.ItemText, R.id.ItemTextSecond }, this.handler);

    // Kept so refreshItem can call notifyDataSetChanged on the adapter currently bound to the
    // list.
    this.listAdapter = adapter;
    this.dishListView.setAdapter(adapter);
    // A new adapter and new listeners are attached on every load, replacing the previous ones.
    this.dishListView.setOnItemClickListener(new DishDetailOpenListener(this));
    this.dishListView.setOnItemLongClickListener(new NoopItemLongClickListener(this));
    this.dishListView.setOnCreateContextMenuListener(new DishListContextMenuListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // requestWindowFeature must be called before setContentView, or Android throws an
    // AndroidRuntimeException.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.ylhtnewlist);

    this.searchEdit = ((EditText)findViewById(R.id.etSreach));
    this.searchEdit.setHint(app.ui.util.DialogXmlHelper.findValueByKey("LST_hint"));
    this.searchEdit.setOnKeyListener(new EnterKeyListener(this));

    this.tableText = ((TextView)findViewById(R.id.tv_ndl_table));

    this.tableText.setTextSize(this.baseTextSize + 5);
    this.tableText.setTextColor(Color.BLUE);

    // This combined label is replaced by "[tableName]" further down when at least one category
    // exists.
    this.tableText.setText(app.ui.util.DialogXmlHelper.findValueByKey("Comm_table") + AppConfig.tableName + "  " + app.ui.util.DialogXmlHelper.findValueByKey("Comm_category") + AppConfig.cachedName);

    this.typeLayout = ((LinearLayout)findViewById(R.id.ll_ndl_type));

    this.typeLayout.setBackgroundResource(R.drawable.emenubar);

    // A background image on external storage overrides the bundled R.drawable.bg when the file
    // exists.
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

    DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
    // The screen width is also published through AppConfig.maxWidth.
    AppConfig.maxWidth = dm.widthPixels;
    this.screenWidth = dm.widthPixels;
    this.screenHeight = dm.heightPixels;

    int i = (this.screenWidth - 10) / 3;
    int j = (this.screenHeight - AppConfig.lowThreshold * 2 - 10) / 2;

    // Listens for three actions, including "send.txdata.message", which addOrder broadcasts.
    IntentFilter filter = new IntentFilter();
    filter.addAction("send.txdata.message");
    filter.addAction("send.rxdata.message");
    filter.addAction("send.iddata.message");

    // Paired with unregisterReceiver in onDestroy.
    registerReceiver(this.messageReceiver, filter);

    // Created before the adapters that receive it, including the one built in loadDishes further
    // down.
    this.handler = new DishListHandler(this);

    this.pageText = ((TextView)findViewById(R.id.tv_ndl_page));
    this.pageText.setTextSize(this.baseTextSize);
    this.pageText.setTextColor(Color.WHITE);
    this.dishListView = ((ListView)findViewById(R.id.lv_dish_list));

    HorizontalScrollView scrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView1);
    this.typeInfoButton = ((ImageButton)findViewById(R.id.imgbtn_typinfo));
    // Picks the category-button image by language: "cn", "tra", or the English image for any other
    // value.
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
    // Hidden, though it still gets a click listener.
    this.ourInfoButton.setVisibility(View.GONE);
    this.ourInfoButton.setOnClickListener(new AnimatedRefreshClickListener(this));

    this.prevButton = ((ImageButton)findViewById(R.id.imgbtn_thepre));
    this.prevButton.setBackgroundResource(R.drawable.thepre);

    this.prevButton.setOnClickListener(new DishListAnimationClickListener(this));

    this.nextButton = ((ImageButton)findViewById(R.id.imgbtn_thenext));
    this.nextButton.setBackgroundResource(R.drawable.thenext);

    this.nextButton.setOnClickListener(new AnimateClickListener(this));

    this.dishTypeText = ((TextView)findViewById(R.id.tv_ndl_dishtype));
    this.dishTypeText.setTextSize(this.baseTextSize);
    this.dishTypeText.setTextColor(Color.BLACK);

    SQLiteDatabase db = new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();

    this.dishTypes = new ArrayList();

    // Categories are read in sDishTypeBCode order, which sets both the order of the category list
    // and the default first category.
    Cursor cursor = db.rawQuery("select * from rms_bt_DishTypeL order by sDishTypeBCode", null);

    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
      CodeNameItem category = new CodeNameItem();

      // The category code goes into name and the display name into code; later reads through
      // getName and getCode rely on this swap.
      category.setName(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));
      category.setCode(cursor.getString(cursor.getColumnIndex("sDishTypeLName")));

      cursor.getString(cursor.getColumnIndex("sDishTypeBCode"));

      cursor.getString(cursor.getColumnIndex("sDishTypeBName"));

      this.dishTypes.add(category);
    }
    cursor.close();
    db.close();

    // The first category in sDishTypeBCode order becomes current before loadDishes(false), which
    // queries by AppConfig.cachedCode. With no categories, cachedCode keeps whatever value it had
    // before.
    if (this.dishTypes != null && this.dishTypes.size() > 0) {
      AppConfig.cachedCode = ((CodeNameItem)this.dishTypes.get(0)).getName();
      AppConfig.cachedName = ((CodeNameItem)this.dishTypes.get(0)).getCode();

      this.tableText.setText("[" + AppConfig.tableName + "]");
      this.dishTypeText.setText(AppConfig.cachedName);
    }

    ListView categoryList = (ListView)findViewById(R.id.lstv_type);

    // Filled one item at a time from dishTypes, in the same order.
    CategoryAdapter categoryAdapter = new CategoryAdapter(this, R.layout.an_list_item, this.handler);

    if (this.dishTypes != null)
    {
      for (int k = 0; k < this.dishTypes.size(); k++) {

        categoryAdapter.add((CodeNameItem)this.dishTypes.get(k));
      }
      categoryList.setAdapter(categoryAdapter);

      categoryList.setOnItemClickListener(new DishTypeClickListener(this));
    }

    // Must come after dishListView and handler are assigned, because loadDishes binds the adapter
    // to the list and passes the handler to it.
    loadDishes(Boolean.valueOf(false));

    this.rightLayout = ((LinearLayout)findViewById(R.id.ll_rigth));

    ViewTreeObserver rightObserver = this.rightLayout.getViewTreeObserver();

    // Pre-draw listeners run on the right and top layouts before they are drawn, once their sizes
    // are known.
    rightObserver.addOnPreDrawListener(new TableWidthPreDrawListener(this));

    ViewTreeObserver typeObserver = this.typeLayout.getViewTreeObserver();

    typeObserver.addOnPreDrawListener(new TopHeightPreDrawListener(
      this));
  }

  /**
   * Shows message in a dialog with a localized title and one confirm button.
   */
  public void showAlert(String message) {
    // The title and button label come from DialogXmlHelper keys, so the dialog follows the loaded
    // language strings.
    new AlertDialog.Builder(this).setTitle(app.ui.util.DialogXmlHelper.findValueByKey("DlgTitleInfo")).setMessage(message).setPositiveButton(app.ui.util.DialogXmlHelper.findValueByKey("BtonYes"), new DismissOnClickListener(this)).show();
  }

  @Override
  protected void onDestroy()
  {
    // Unregistering here matches the registerReceiver call in onCreate; without it the receiver
    // would outlive the activity.
    unregisterReceiver(this.messageReceiver);
    super.onDestroy();
  }

  @Override
  protected void onResume()
  {
    // Locks the screen to portrait, requesting it only when a different orientation is currently
    // requested.
    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // Reloads on each resume unless AppConfig.showPrices is set, recounting every dish's ordered
    // amount. After a search, searchRequested makes the reload show the search results again.
    if (!AppConfig.showPrices) {
      loadDishes(this.searchRequested);
    }
    // The flag is cleared before finishing so that it takes effect only once.
    if (AppConfig.isOffline) {
      AppConfig.isOffline = false;
      finish();
    }

    super.onResume();
  }

  /**
   * Runs a search for the text in the edit box. Empty input is ignored, which leaves the list and
   * searchRequested unchanged.
   */
  public void onSearch() {
    String str = this.searchEdit.getText().toString();
    if (str.length() == 0) return;
    // Upper-cased; for example, "yx" is stored as "YX", so the substring match in loadDishes
    // compares against upper-case text.
    AppConfig.lastOutput = str.toUpperCase();
    // Nothing in this class sets the flag back to false, so later resumes keep reloading the
    // search results.
    this.searchRequested = Boolean.valueOf(true);
    loadDishes(this.searchRequested);
  }
}
