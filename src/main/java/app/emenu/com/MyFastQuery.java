/*
 * Searches the dish table of a SQLite file on external storage for the typed text and lists each
 * matching dish with its picture. It can then add the chosen dish to the order table of a second
 * database. searchDishes keeps the rows whose code, name or fast key contain AppConfig.lastOutput,
 * stores them in fastQueryDishes, and attaches list listeners that are given this activity. Before
 * submitOrder runs, position must index the chosen dish in fastQueryDishes, and number, more,
 * requirecode2 and requireValues must hold its quantity and options. submitOrder either raises the
 * quantity of a matching order line, or inserts a new line and broadcasts a fixed-width message.
 * onCreate loads the requirement names that both choice dialogs show and registers a receiver,
 * which onDestroy unregisters.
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
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索菜
 */
public class MyFastQuery extends Activity {

    private TextView tvFastQuery = null;
    EditText etFastQuery = null;
    private Button btnFastQuery = null;
    private Button btnFastQueryCancel = null;
    private Button btnFastQueryOrdered = null;

    private ListView lvFastQuery = null;
    /**
     * One map per matching dish, with keys "title", "info" and "img", which the adapter binds to
     * the row views; each search rebuilds it.
     */
    private ArrayList listItems;
    private SimpleAdapter adapterFastQuery;

    /**
     * Matches from the latest search; position indexes this list, and submitOrder and both dialogs
     * read the dish at that index.
     */
    List fastQueryDishes = null;

    /**
     * Each entry is a requirement code followed by its name. submitOrder splits it after the third
     * character, so the code part is taken to be three characters long.
     */
    private String[] requireNames = null;
    /**
     * Parallel to requireNames; the dialogs get it as their checked items, and submitOrder adds
     * the names whose flag is true.
     */
    boolean[] requireValues = null;

    /**
     * Quantity that submitOrder adds to an existing line or writes into a new one; it starts at 1.
     */
    float number = 1;
    int position = 0;
    FastQueryRequireView select = null;


    /**
     * Written unchanged into the sNewReq column of a newly inserted order line.
     */
    String more = "";


    public static final int NO_SELECTION = 0;

    //单位与价格，格式为 "单位--价格"
    String requirecode2;

    /**
     * Fills AppConfig.dishes with the dishes whose type code equals AppConfig.cachedCode. It is
     * static, so the activity is passed in as self, which serves as the helper's context and runs
     * getRequireCodes.
     */
    static void loadDishesByType(MyFastQuery self) {
        String path;
        path = "/sdcard/ylht/AirWorkRMS_Mobile.db";
        // The database path is fixed and opened with version 1; the same file and version are used
        // by searchDishes and onCreate.
        AirWorkDbHelper dbHelper = new AirWorkDbHelper(self, path, null, 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        // A new list replaces the old one on each call, so a type with no dishes leaves
        // AppConfig.dishes empty rather than showing an earlier type.
        AppConfig.dishes = new ArrayList<LoginConfig>();
        Cursor cursor = db.rawQuery("select * from rms_bt_Dish where sDishTypeLCode = ? ",
            new String[] { AppConfig.cachedCode });
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LoginConfig fastQueryitem = new LoginConfig();
            // Field mapping used by both loaders: account holds the dish code, status holds the
            // price as text, and address holds the unit.
            fastQueryitem.setAccount(cursor.getString(cursor.getColumnIndex("sDishCode")));
            fastQueryitem.setDishName(cursor.getString(cursor.getColumnIndex("sDishName")));
            fastQueryitem.setStatus(cursor.getString(cursor.getColumnIndex("nDishPrice")));
            fastQueryitem.setAddress(cursor.getString(cursor.getColumnIndex("sDishUnit")));
            String strtunit = cursor.getString(cursor.getColumnIndex("sDishUnit"));
            fastQueryitem.setVersion("0");
            // Runs a second query on the same open database, so it has to happen before db.close
            // below.
            String strfastquerycode = self.getRequireCodes(cursor.getString(cursor.getColumnIndex("sDishCode")),
                db);
            fastQueryitem.setToken(strfastquerycode);
            fastQueryitem.setToken(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));
            String strdishfastkey = cursor.getString(cursor.getColumnIndex("sDishFastKey"));
            StringBuilder sb = new StringBuilder();
            // Remark is the picture file name, the dish code plus ".jpg". For example, code
            // "A0012" gives "A0012.jpg", which is looked up under /sdcard/ylht/.
            fastQueryitem.setRemark(sb.append(cursor.getString(cursor.getColumnIndex("sDishCode")))
                .append(".jpg").toString());
            // Port holds the combo type and session name holds the type code; submitOrder later
            // sends the session name as the dish type.
            fastQueryitem.setPort(cursor.getInt(cursor.getColumnIndex("iComboType")));
            fastQueryitem.setSessionName(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));
            AppConfig.dishes.add(fastQueryitem);
            cursor.moveToNext();
        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        db.close();
    }

    /**
     * Reads every dish row, filters in Java rather than SQL, and rebuilds the result list and its
     * adapter from the rows that pass.
     */
    public void searchDishes() {
        // A fresh list for each search, so rows from an earlier search are not shown again.
        listItems = new ArrayList();
        String path;
        path = "/sdcard/ylht/AirWorkRMS_Mobile.db";
        AirWorkDbHelper dbHelper = new AirWorkDbHelper(this, path, null, 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        fastQueryDishes = new ArrayList();
        // No WHERE clause: every dish is read, and each one also triggers a getRequireCodes query.
        Cursor cursor = db.rawQuery("select * from rms_bt_Dish ", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LoginConfig fastQueryitem = new LoginConfig();
            fastQueryitem.setAccount(cursor.getString(cursor.getColumnIndex("sDishCode")));
            fastQueryitem.setDishName(cursor.getString(cursor.getColumnIndex("sDishName")));
            fastQueryitem.setStatus(cursor.getString(cursor.getColumnIndex("nDishPrice")));
            fastQueryitem.setAddress(cursor.getString(cursor.getColumnIndex("sDishUnit")));
            String strtunit = cursor.getString(cursor.getColumnIndex("sDishUnit"));
            fastQueryitem.setVersion("0");
            String strfastquerycode = getRequireCodes(cursor.getString(cursor.getColumnIndex("sDishCode")), db);
            fastQueryitem.setToken(strfastquerycode);
            fastQueryitem.setToken(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));
            String strdishfastkey = cursor.getString(cursor.getColumnIndex("sDishFastKey"));
            StringBuilder sb = new StringBuilder();
            fastQueryitem.setRemark(sb.append(cursor.getString(cursor.getColumnIndex("sDishCode")))
                .append(".jpg").toString());
            fastQueryitem.setPort(cursor.getInt(cursor.getColumnIndex("iComboType")));
            fastQueryitem.setSessionName(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));
            String dishCode = cursor.getString(cursor.getColumnIndex("sDishCode"));
            String dishname = cursor.getString(cursor.getColumnIndex("sDishName"));
            String codefast = cursor.getString(cursor.getColumnIndex("sDishFastKey"));
            // Matching is case-sensitive substring search on the code, name or fast key. For
            // example, lastOutput "12" matches code "A0012". An empty lastOutput matches every
            // dish, because indexOf("") is 0.
            if ((dishCode.indexOf(AppConfig.lastOutput) != -1)
                || (dishname.indexOf(AppConfig.lastOutput) != -1)
                || (codefast.indexOf(AppConfig.lastOutput) != -1)) {
                fastQueryDishes.add(fastQueryitem);
            }
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        if (fastQueryDishes == null) {
            showMessage(DialogXmlHelper.findValueByKey("StrFastIndexNoResult"));
            return;
        }
        // With no match the list is emptied, so no row of an earlier search is left to tap.
        if ((fastQueryDishes == null) || (fastQueryDishes.size() == 0)) {
            lvFastQuery.setAdapter(null);
            showMessage(DialogXmlHelper.findValueByKey("StrFastIndexNoResult"));
            return;
        }
        for (int i = 0; i < fastQueryDishes.size(); i++) {
            HashMap map = new HashMap();
            map.put("title", ((LoginConfig) fastQueryDishes.get(i)).getAccount());
            map.put("info", ((LoginConfig) fastQueryDishes.get(i)).getDishName());
            // The picture path is the fixed folder plus the remark, so code "A0012" gives
            // "/sdcard/ylht/A0012.jpg".
            String picpath = "/sdcard/ylht/" + ((LoginConfig) fastQueryDishes.get(i)).getRemark();
            map.put("img", picpath);
            File f = new File(picpath);

            listItems.add(map);
        }
        // The keys and view ids pair up by position: title goes to R.id.title, info to R.id.info,
        // and img to R.id.img.
        adapterFastQuery = new ImageFileAdapter(this, listItems, R.layout.list_items_dishfast,
            new String[] { "title", "info", "img" }, new int[] { R.id.title, R.id.info, R.id.img });
        lvFastQuery.setAdapter(adapterFastQuery);
        // The click, long-click and context-menu listeners are given this activity, so they can
        // reach fastQueryDishes and the fields that submitOrder reads.
        lvFastQuery.setOnItemClickListener(new ResultItemClickListener(this));
        lvFastQuery.setOnItemLongClickListener(new ResultItemLongClickListener(this));
        lvFastQuery.setOnCreateContextMenuListener(new ContextMenuListener(this));
    }


    /**
     * Each _listid entry follows the requireNames format. For example, "001Less salt" adds "001"
     * to requirecodes and "Less salt" to requirenames, so two entries "001A" and "002B" give
     * "001002" and "AB".
     */
    public void submitOrder(String[] _listid) {
        int i;
        float num = 0;
        String requirecodes = "";
        String requirenames = "";
        if (_listid != null) {
            for (i = 0; i < _listid.length; i++) {
                requirecodes += _listid[i].substring(0, 3);
                requirenames += _listid[i].substring(3);
            }
        }
        // Then adds every requirement ticked in the dialog. Its code goes after those from
        // _listid, in the order of requireNames.
        for (i = 0; i < requireNames.length; i++) {
            if (requireValues[i]) {
                requirecodes += requireNames[i].substring(0, 3);
                requirenames += requireNames[i].substring(3);
            }
        }

        String priceSend, specSend;
        // A requirecode2 such as "Bowl--12.5" gives unit "Bowl" and price "12.5". Text without
        // "--" gives an empty unit and price, and an empty requirecode2 falls back to the dish's
        // own unit and price.
        if (requirecode2.length() > 0) {
            String[] specAndPrice = requirecode2.split("--");
            if (specAndPrice.length > 1) {
                specSend = specAndPrice[0];
                priceSend = specAndPrice[1];
            } else {
                priceSend = "";
                specSend = "";
            }
        } else {
            specSend = ((LoginConfig) fastQueryDishes.get(position)).getAddress();
            priceSend = ((LoginConfig) fastQueryDishes.get(position)).getStatus();
        }
        String dishcode = ((LoginConfig) fastQueryDishes.get(position)).getAccount();


        // Order lines live in a separate database, "ylhtzn.db", opened with version 23; the same
        // name and version are used again below.
        OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(this, "ylhtzn.db", null, 23);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values;
        // 创建Cursor对象
        // a line with other requirements is a line of its own
        Cursor cursor = db.query("I_Order", null, "sDishID=? and sUnit=? and sComboID=?" +
                " and iType=? and sTableID=? and sRequestID=?",
            new String[] { dishcode, specSend, "  ", AppConfig.flagZero, AppConfig.tableId, requirecodes }, null, null, null);
        // getColumnIndexOrThrow fails at once if the order table has no sNumber column.
        int sQuantity = cursor.getColumnIndexOrThrow("sNumber");
        cursor.moveToFirst();
        // If several lines match, num keeps the quantity of the last one read.
        while (!cursor.isAfterLast()) {
            String resultnumber = (cursor.getString(sQuantity));
            // An unparsable quantity shows an error dialog, resets num to 0 and stops reading, so
            // control falls through to inserting a new line.
            try {
                num = Float.parseFloat(resultnumber);
            } catch (Exception ee) {
                String st = DialogXmlHelper.findValueByKey("DLST_error_order");
                new AlertDialog.Builder(this)
                    .setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"))
                    .setMessage(st)
                    .setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"),
                        new FastQueryErrorDismissListener(this))
                    .show();
                num = 0;
                break;
            }
            cursor.moveToNext();
        }
        // 游标关闭
        cursor.close();
        db.close();

        // The quantity is written as float text: a number of 1 gives "1.0".
        String st = "" + number;
        dbHelper = new OrderDatabaseHelper(this, "ylhtzn.db", null, 23);
        db = dbHelper.getWritableDatabase();
        // An existing line only has its quantity raised, with no broadcast. For example, stored
        // "2.0" plus number 1 becomes "3.0".
        if (num > 0) {
            num += number;
            values = new ContentValues();
            values.put("sNumber", "" + num);
            String[] whereArgs = { dishcode, specSend, "  ", AppConfig.flagZero, AppConfig.tableId, requirecodes };
            db.update("I_Order", values, "sDishID=? and sUnit=? and sComboID=?" +
                " and iType=? and sTableID=? and sRequestID=?", whereArgs);
            db.close();
        } else {
            values = new ContentValues();
            // The java.sql.Date keeps the full millisecond time, so the formatted value includes
            // hours, minutes and seconds.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                format(new Date(System.currentTimeMillis()));

            values.put("sTableID", AppConfig.tableId);
            values.put("sDishTypeID", ((LoginConfig) fastQueryDishes.get(position)).getSessionName
                ());
            values.put("sDishID", dishcode);
            values.put("sDishName", ((LoginConfig) fastQueryDishes.get(position)).getDishName());
            values.put("sNumber", st);
            values.put("sPrice", priceSend);
            values.put("sRequestID", requirecodes);
            values.put("sRequestName", requirenames);
            // Two spaces, the same value the lookup above filters on, so later submits of this
            // dish find this line.
            values.put("sComboID", "  ");
            values.put("sComboName", " ");
            values.put("sWaitFalg", " ");
            values.put("sTime", " ");
            values.put("sPic", ((LoginConfig) fastQueryDishes.get(position)).getRemark());
            values.put("iType", AppConfig.flagZero);
            values.put("sHostDBKey", " ");
            values.put("sFreeFlag", "0");
            values.put("sHadSubmitFlag", " ");
            values.put("sUnit", specSend);
            values.put("sNewReq", more);
            values.put("sChangeDishID", " ");
            values.put("sChangeDishName", " ");
            values.put("sDateTime", date);

            long index = db.insert("I_Order", "_id", values);
            db.close();

            StringCodecUtil sc = new StringCodecUtil();

            //发数据通知
            Intent intentShow = new Intent("send.txdata.message");


            // The message is the fixed prefix, the dish type code, the dish code at width 5, the
            // quantity at width 4 and the price at width 9. The requirement codes at width 12 are
            // appended only when there are any.
            if (requirecodes.trim().length() == 0) {
                intentShow.putExtra("data", new StringBuilder("DCQQ").
                    append(((LoginConfig) fastQueryDishes.get(position)).getSessionName())
                    .append(sc.padToBytes(((LoginConfig) fastQueryDishes.get(position)).getAccount(),
                        5)).
                        append(sc.padToBytes(st, 4))
                    .append(sc.padToBytes(priceSend, 9)).
                        toString());
            } else {
                intentShow.putExtra("data", new StringBuilder("DCQQ").
                    append(((LoginConfig) fastQueryDishes.get(position)).getSessionName())
                    .append(sc.padToBytes(((LoginConfig) fastQueryDishes.get(position)).getAccount(),
                        5)).
                        append(sc.padToBytes(st, 4))
                    .append(sc.padToBytes(priceSend, 9)).
                        append(sc.padToBytes(requirecodes, 12))
                    .toString());
            }
            sendBroadcast(intentShow);
        }

    }


    private BroadcastReceiver dataReceiver = new FastQueryReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fastquery);

        //设置背景
        String pathRM = "/sdcard/ylht/background3.jpg";
        File fRM = new File(pathRM);

        if (fRM.exists()) {
            Drawable dr = Drawable.createFromPath(pathRM);
            this.getWindow().setBackgroundDrawable(dr);
        }

        String pathRmMobile;
        pathRmMobile = "/sdcard/ylht/AirWorkRMS_Mobile.db";
        AirWorkDbHelper dbHelperRmsMobile = new AirWorkDbHelper(this, pathRmMobile, null, 1);
        SQLiteDatabase dbRmsMobile = dbHelperRmsMobile.getWritableDatabase();
        dishTypeList = new ArrayList();
        // Dish types are read once here into dishTypeList.
        Cursor cursorTypeL = dbRmsMobile.rawQuery("select * from rms_bt_DishTypeL ", null);
        cursorTypeL.moveToFirst();
        while (!cursorTypeL.isAfterLast()) {
            CodeNameItem item = new CodeNameItem();
            item.setName(cursorTypeL.getString(cursorTypeL.getColumnIndex("sDishTypeLCode")));
            item.setCode(cursorTypeL.getString(cursorTypeL.getColumnIndex("sDishTypeLName")));
            dishTypeList.add(item);
            cursorTypeL.moveToNext();
        }
        cursorTypeL.close();
        dbRmsMobile.close();

        // The same database is opened again for the requirement table after being closed above.
        pathRmMobile = "/sdcard/ylht/AirWorkRMS_Mobile.db";
        dbHelperRmsMobile =
            new AirWorkDbHelper(this, pathRmMobile, null, 1);
        dbRmsMobile = dbHelperRmsMobile.getWritableDatabase();
        requireList = new ArrayList();
        Cursor cursorRequire = dbRmsMobile.rawQuery("select * from rms_bt_Require ", null);
        cursorRequire.moveToFirst();
        while (!cursorRequire.isAfterLast()) {
            LabelValueItem item = new LabelValueItem();
            item.setLabel(cursorRequire.getString(cursorRequire.getColumnIndex("sRequireCode")));
            item.setValue(cursorRequire.getString(cursorRequire.getColumnIndex("sRequireName")));
            requireList.add(item);
            cursorRequire.moveToNext();
        }
        cursorRequire.close();
        dbRmsMobile.close();

        // The receiver listens for three actions and must be unregistered in onDestroy, which
        // mirrors this call.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("send.txdata.message");
        mFilter.addAction("send.rxdata.message");
        // 注册接收广播消息的动作
        mFilter.addAction("send.iddata.message");
        // 注册接收广播消息的动作
        registerReceiver(dataReceiver, mFilter);

        if (requireList != null) {
            // The arrays are sized to the requirement count, so the dialogs' choice list and
            // requireValues stay the same length.
            requireNames = new String[requireList.size()];
            requireValues = new boolean[requireList.size()];
        }
        //说明
        tvFastQuery = (TextView) findViewById(R.id.tvfastquery);
        tvFastQuery.setText(" " + DialogXmlHelper.findValueByKey
            ("StrFastQuery"));
        tvFastQuery.setTextSize(AppConfig.textSizeLarge);

        // Code "001" and name "Less salt" give "001Less salt", which submitOrder splits back after
        // three characters.
        for (int i = 0; i < requireList.size(); i++) {
            requireNames[i] = ((LabelValueItem) requireList.get(i)).getLabel() +
                ((LabelValueItem) requireList.get(i)).getValue();
        }

        //搜索
        etFastQuery = (EditText) findViewById(R.id.etfastquery);
        etFastQuery.requestFocus();
        // The key listener is given this activity; the search button below gets its own listener.
        etFastQuery.setOnKeyListener(new FastQueryKeyListener(this));

        //结果
        lvFastQuery = (ListView) findViewById(R.id.lvfastquery);

        btnFastQueryOrdered = (Button) findViewById(R.id.btnfastqueryordered);
        btnFastQueryOrdered.setBackgroundResource(R.drawable.multiunit);
        btnFastQueryOrdered.setText(DialogXmlHelper.findValueByKey("DINF_submit"));
        btnFastQueryOrdered.setTextSize(AppConfig.textSizeSmall);
        // The submit, search and cancel buttons share one background and small text size, and each
        // listener is given this activity.
        btnFastQueryOrdered.setOnClickListener(new FastQueryClickListener(this));

        btnFastQuery = (Button) findViewById(R.id.btnfastquery);
        btnFastQuery.setBackgroundResource(R.drawable.multiunit);
        btnFastQuery.setText(DialogXmlHelper.findValueByKey("BtnOK"));
        btnFastQuery.setTextSize(AppConfig.textSizeSmall);
        btnFastQuery.setOnClickListener(new FastQuerySearchClickListener(this));

        btnFastQueryCancel = (Button) findViewById(R.id.btnfastquerycancel);
        btnFastQueryCancel.setBackgroundResource(R.drawable.multiunit);
        btnFastQueryCancel.setText(DialogXmlHelper.findValueByKey("BtnCancel"));
        btnFastQueryCancel.setTextSize(AppConfig.textSizeSmall);
        btnFastQueryCancel.setOnClickListener(new FastQueryCancelListener(this));
    }

    /**
     * Concatenates every requirement code linked to the dish, in query order, and returns "" when
     * there are none. The caller owns db, and this method leaves it open.
     */
    private String getRequireCodes(String code, SQLiteDatabase db) {
        String requirecodes = "";
        Cursor cursor = db.rawQuery("select * from rms_bt_DishRequire where sDishCode = ? ",
            new String[] { code });
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            requirecodes += cursor.getString(cursor.getColumnIndex("sRequireCode"));
            cursor.moveToNext();
        }
        cursor.close();
        return requirecodes;
    }

    /**
     * A one-button information dialog; its dismiss listener is given this activity.
     */
    public void showMessage(String text) {
        new AlertDialog.Builder(this)
            .setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"))
            .setMessage(text)
            .setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"),
                new FastQueryMessageDismissListener(this))
            .show();
    }

    List dishTypeList = null;
    List requireList = null;
    DishRequireView requireNumberView = null;

    /**
     * Clears all ticks first, so choices from the previous dish are not carried over. Then it
     * opens the requirement dialog for the dish at position, with a DishRequireView above the
     * choices.
     */
    public void showRequireDialog() {
        for (int i = 0; i < requireValues.length; i++)
            requireValues[i] = false;
        requireNumberView = new DishRequireView(this, ((LoginConfig)
            fastQueryDishes.get(position)).getAccount(), null);
        new AlertDialog.Builder(this)
            .setTitle(DialogXmlHelper.
                findValueByKey("DlgTitleSelectRequireNumber"))
            .setView(requireNumberView)
            .setMultiChoiceItems(requireNames, requireValues,
                new QueryCheckListener(this))
            .setPositiveButton(DialogXmlHelper.
                    findValueByKey("BtonYes"),
                new FastQueryConfirmListener(this))
            .setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"),
                new RequireCancelListener(this))
            .show();

        // Set after show(), and the field starts at "1".
        requireNumberView.setFieldText("1", 1);
    }

    String[] requestCodes = null;

    /**
     * Works like showRequireDialog, but uses a FastQueryRequireView built from requestCodes and
     * other listeners. The view is kept in select so those listeners can read it.
     */
    public void showRequireSelectDialog() {
        for (int i = 0; i < requireValues.length; i++)
            requireValues[i] = false;
        select = new FastQueryRequireView(this, requestCodes, ((LoginConfig)
            fastQueryDishes.get(position)).getAccount());
        new AlertDialog.Builder(this)
            .setTitle(DialogXmlHelper.
                findValueByKey("DlgTitleSelectRequireNumber"))
            .setView(select)
            .setMultiChoiceItems(requireNames, requireValues,
                new QueryChoiceListener(this))
            .setPositiveButton(DialogXmlHelper.
                    findValueByKey("BtonYes"),
                new QueryConfirmListener(this))
            .setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"),
                new QueryDismissListener(this))
            .show();

        // Set after show(), so the view starts with "1".
        select.setInput("1", 1);
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate.
        unregisterReceiver(dataReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Forces portrait each time the activity resumes, before super.onResume.
        int ori = this.getRequestedOrientation();
        if (ori != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }


    List pendingItems = null;


}
