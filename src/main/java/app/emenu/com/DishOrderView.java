/*
 * Runs a table's order screen: a RelativeLayout holding a button bar, a summary text and a list.
 * It is backed by I_Order rows in a local SQLite database and by menu tables in a second database.
 * loadOrders fills orderItems with the current table's local rows (iType flagZero) in submitted
 * mode and with its other rows otherwise, and refreshList turns them into itemMaps for a
 * ColoredItemAdapter. Send methods build fixed-width text commands and pass them, with a byte code
 * and uiHandler, to NetworkTask; handleServerReply acts on reply Messages by arg1. Fields such as
 * selectedIndex, reasonChecked and requireChecked carry state from a dialog-opening method to a
 * later send or save, so those calls must come in order.
 */
package app.emenu.com;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;
import app.util.text.MessageFormatter;

import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * One instance serves one table in one mode. submittedMode chooses both which I_Order rows
 * loadOrders lists and what every button caption says. Package-private fields are read and written
 * directly by the static helpers in this class that take the view as a parameter, so a field's
 * value often depends on which dialog was opened last.
 */
public class DishOrderView extends RelativeLayout
{

    /**
     * Adapter rows: one HashMap per orderItems entry at the same index, keyed ItemImage,
     * ItemTitle, ItemText and ItemTextSecond. refreshList rebuilds the whole list. toggleItem
     * replaces a single entry by position, so it must not run before refreshList has made this
     * list as long as orderItems.
     */
    private ArrayList itemMaps;
    /**
     * Recreated by every refreshList call, which also installs it on listView. It is null until
     * the first refreshList, so toggleItem's notifyDataSetChanged depends on that call having
     * happened.
     */
    private ColoredItemAdapter listAdapter;
    /**
     * Written only by saveRequire. It holds the _id of the whole-bill requirement row found there,
     * or, when none matched, the _id of the last row scanned.
     */
    String orderId;
    /**
     * Credentials read by sendOverNetwork, which shows the login prompt instead of sending when
     * either one is empty. After a successful login reply the user name also becomes
     * AppConfig.sessionToken.
     */
    String userName;
    String password;
    private LinearLayout topBar = null;    //上方选单栏
    private TextView summaryText =null;

    /**
     * Shared input box for the price and weight dialogs. changePrice, showWeighDialog and
     * showQuantityDialog each put a new EditText here while building their dialog, so anything
     * that reads it later sees the box of the most recently opened dialog.
     */
    EditText inputEdit = null;
    /**
     * The rows currently listed, as chosen by loadOrders for the current mode. Positions here
     * match positions in the ListView and in itemMaps, and selectedIndex and priceIndex index into
     * this list.
     */
    List<OrderItem> orderItems = null;
    private ListView listView;    //以下是消息处理、套餐、保存数据库、输入和其它操作所用到的变量
    /**
     * Created at the end of the constructor and handed to every NetworkTask and to each
     * ColoredItemAdapter. Calling refreshList before that point would give the adapter a null
     * handler.
     */
    private Handler uiHandler = null;
    /**
     * The Handler passed into the constructor. sendPaymentRequest posts its payment message (what
     * 29) here and does nothing when it is null.
     */
    private Handler callbackHandler = null;
    /**
     * Filled by saveRequire with the 3-character codes of the checked requirements, joined without
     * separators, and with their names, joined the same way.
     */
    String requireCodes = "";
    String requireNames = "";
    /**
     * Parallel arrays with one slot per rms_bt_Require row. Each label is the code followed
     * directly by the name, and saveRequire assumes the code is exactly 3 characters. Code A01
     * with name Less salt gives the label A01Less salt, which is split back into A01 and Less
     * salt.
     */
    String[] requireLabels = null;
    boolean[] requireChecked = null;
    /**
     * Shared numeric box. deleteOrder uses it for the quantity to cancel, prefilled with the
     * dish's current count; showDiscountDialog uses it for the discount amount.
     */
    EditText discountEdit = null;
    /**
     * Free-text requirement written into the sNewReq column only when saveRequire inserts a new
     * whole-bill requirement row.
     */
    String newRequire = "";
    DishRequireLayout searchView = null;
    /**
     * Cancel reasons loaded by deleteOrder from rms_bt_OtherDocu. printCancelTicket walks this
     * list in step with reasonChecked, so both must come from the same deleteOrder call.
     */
    List docuItems = null;
    /**
     * Discount solutions from rms_bt_DiscountSolution; showDiscountDialog lists them after its
     * five fixed choices.
     */
    List discountItems = new ArrayList();
    /**
     * selectedIndex is the server row chosen by deleteOrder, changePrice or showWeighDialog and
     * later read by printCancelTicket. priceIndex is the first checked row found by
     * showQuantityDialog, or -1 when there is none.
     */
    int selectedIndex = 0, priceIndex =0;
    /**
     * Quantity sent by printCancelTicket. It is formatted with Float.toString, so the default 1 is
     * sent as 1.0.
     */
    float weight = 1;
    /**
     * Checked state of each cancel reason, in the same length and order as docuItems. deleteOrder
     * rebuilds it with every entry false.
     */
    boolean[] reasonChecked = null;
    private TextView cardNoView = null;
    private TextView passwordView = null;
    /**
     * Card number and password boxes from the guest-card dialog. reselect shows that dialog when
     * this device is not listed as device type 3 and limits the boxes to 20 and 10 characters.
     */
    EditText cardEdit = null;
    EditText passwordEdit = null;
    /**
     * printBill pads these to widths 21 and 20 in the non-card form of the bill command.
     */
    String remark = "", defaultRemark = "";
    int startIndex = 0;
    /**
     * Counts of local (flagZero) and other rows listed by loadOrders, reset on each call. Each
     * mode lists only one kind of row, so at most one of the two is non-zero.
     */
    int localCount = 0, remoteItemCount = 0;
    /**
     * handleServerReply stores table rows only when the separator line sits at an index above
     * lineThreshold - 100. With this default that is 1, so the separator must follow at least one
     * summary line.
     */
    int lineThreshold = 101;
    Button deleteButton,selectAllButton,reselectButton,submitButton,billWaitButton,guaqiButton,discountButton,checkoutButton,printButton ;
    /**
     * Last value written to sWaitFalg by toggleWaitFlag. It starts at 0 for each new view and is
     * never read back from the stored rows.
     */
    private int waitFlag = 0;
    int baseValue = 100;
    /**
     * submittedMode comes from the constructor. showEnglish is always reassigned from the global
     * parameter during construction, so its initial TRUE never survives.
     */
    Boolean submittedMode, pendingFlag = Boolean.FALSE, showEnglish = Boolean.TRUE;
    int discountType = 0;
    /**
     * Base text size of 18, lowered to 15 on small screens. Every button and the summary add
     * AppConfig.requireIndex to it.
     */
    int fontSize = 18;
    /**
     * Requirement code/name pairs from rms_bt_Require. They build requireLabels, and
     * insertOrderRecord uses them to turn 3-character codes into names.
     */
    List requireList = null;
    /**
     * Reset to -1 each time reselect opens the payment dialog.
     */
    int payType = -1;
    Context context;
    /**
     * First-row values of columns sPara7 and sPara8 from I_lParameter. They are copied to
     * AppConfig.companyName and AppConfig.cityName, which open and close the printed receipt.
     */
    String paraValue1;
    String paraValue2;
    Animation fadeAnim;

    /**
     * Runs every database read on the calling thread before the view is usable: three menu tables,
     * then device and server parameters, then screen sizing, button wiring, removal of this
     * table's non-local rows and the first loadOrders. listView and uiHandler are assigned last,
     * so refreshList and toggleItem cannot run until construction is over. The AppConfig fields
     * set here are global and are overwritten by every new instance.
     */
    public DishOrderView(Context context, Boolean mode, Handler handler) {
        super(context);
        //开启StrictMode检测
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().build());
        // Together with the thread policy above, these StrictMode policies apply to the whole
        // thread and process, not just this view. The VM policy logs SQLite objects and Closeables
        // that are garbage-collected without being closed.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build());

        this.context = context;
        callbackHandler = handler;
        submittedMode = mode;
        LayoutInflater.from(context).inflate(R.layout.tab_opera, this, true);

        //读取rms_bt_DiscountSolution 表 DiscountSolution
        {
            // Each of the three blocks below opens its own helper and connection on the menu
            // database file and closes it before the next block starts.
            AirWorkDbHelper airWorkDbHelper= new AirWorkDbHelper(this.context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
            SQLiteDatabase db = airWorkDbHelper.getWritableDatabase();
            discountItems = new ArrayList<CodeNameItem>();
            Cursor cursor = db.rawQuery("select * from rms_bt_DiscountSolution ", null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // runs zero times and the list stays empty; showDiscountDialog then offers only its
            // fixed entries.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CodeNameItem discountSolution = new CodeNameItem();
                // 查询
                discountSolution.setCode(cursor.getString(cursor
                        .getColumnIndex("sDiscountSoluCode")));
                discountSolution.setName(cursor.getString(cursor
                        .getColumnIndex("sDiscountSoluName")));
                discountItems.add(discountSolution);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }

        //读取rms_bt_Require 表 LabelValueItem
        {
            AirWorkDbHelper airWorkDbHelper= new AirWorkDbHelper(this.context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
            SQLiteDatabase db = airWorkDbHelper.getWritableDatabase();
            // requireList is replaced on every construction. An empty rms_bt_Require table gives
            // zero-length requireLabels and requireChecked arrays and an empty requirement dialog.
            requireList = new ArrayList();
            Cursor cursor = db.rawQuery("select * from rms_bt_Require ", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LabelValueItem labelValueItem = new LabelValueItem();
                // 查询
                labelValueItem.setLabel(cursor.getString(cursor
                        .getColumnIndex("sRequireCode")));
                labelValueItem.setValue(cursor.getString(cursor
                        .getColumnIndex("sRequireName")));
                requireList.add(labelValueItem);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }

        //读取ylht_sys_GlobalPara 全局参数表 bEnWXDisplayEnglishName
        {
            AirWorkDbHelper airWorkDbHelper = new AirWorkDbHelper(this.context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
            SQLiteDatabase db = airWorkDbHelper.getWritableDatabase();
            // The loop keeps the bBool of the last matching row. With no matching row, englishName
            // stays 0 and English names are hidden.
            Cursor cursor = db.rawQuery("select * from ylht_sys_GlobalPara where sParaCode='bEnWXDisplayEnglishName'", null);
            cursor.moveToFirst();
            int englishName=0;
            while (!cursor.isAfterLast()) {
                englishName = cursor.getInt(cursor.getColumnIndex("bBool"));
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            // Any positive bBool turns on the second, English line under each dish in the list.
            showEnglish = (englishName > 0 )? Boolean.TRUE : Boolean.FALSE;
        }

        if (requireList != null) {
            requireLabels = new String[requireList.size()];
            requireChecked = new boolean[requireList.size()];
        }
        AppConfig.isOffline = false;
        //读取服务器地址、端口等系统参数
        boolean online = AppConfig.online;
        {
            // Local order database, version 23; every helper in this class opens it with the same
            // name and version.
            OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(this.context, "ylhtzn.db", null, 23);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Only the first row is used, and the descending sPDAID sort decides which row that is
            // when there are several. An empty table leaves every AppConfig server setting
            // unchanged.
            Cursor cursor = db.query("I_lParameter", null, null, null, null, null, "sPDAID DESC");

            // getColumnIndexOrThrow throws IllegalArgumentException if any of these ten columns is
            // missing, so construction fails on a schema that lacks one.
            int sPDAID = cursor.getColumnIndexOrThrow("sPDAID");
            int sPassword = cursor.getColumnIndexOrThrow("sPassword");
            int sServerIP = cursor.getColumnIndexOrThrow("sServerIP");
            int iServerPort = cursor.getColumnIndexOrThrow("iServerPort");
            int sPara7 = cursor.getColumnIndexOrThrow("sPara7");
            int sPara8 = cursor.getColumnIndexOrThrow("sPara8");
            int sPara3 = cursor.getColumnIndexOrThrow("sPara3");
            int sPara5 = cursor.getColumnIndexOrThrow("sPara5");
            int sPara6 = cursor.getColumnIndexOrThrow("sPara6");
            int sPara4 = cursor.getColumnIndexOrThrow("sPara4");

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // Column-to-setting mapping as written: sPassword to versionDate, sPDAID to
                // posCode, sServerIP to serverIp, iServerPort to serverPort, sPara6 to expiryDate
                // and sPara4 to deviceId.
                AppConfig.versionDate = cursor.getString(sPassword);
                AppConfig.posCode = cursor.getString(sPDAID);
                AppConfig.serverIp = cursor.getString(sServerIP);
                // A port value that is empty or not a whole number makes Integer.parseInt throw
                // NumberFormatException, and the constructor fails.
                AppConfig.serverPort = Integer.parseInt(cursor.getString(iServerPort));
                paraValue1 = cursor.getString(sPara7);
                paraValue2 = cursor.getString(sPara8);
                cursor.getString(sPara3);
                cursor.getString(sPara5);
                AppConfig.expiryDate = cursor.getString(sPara6);
                AppConfig.deviceId = cursor.getString(sPara4);
                AppConfig.companyName = paraValue1;
                AppConfig.cityName = paraValue2;
            }
            cursor.close();
            db.close();
        }

        online = AppConfig.online;
        //配置屏幕、字体大小以适合不同分辨率的屏幕
        DisplayMetrics dm = new DisplayMetrics();
        dm = this.context.getResources().getDisplayMetrics();
        AppConfig.maxWidth = dm.widthPixels;
        AppConfig.maxHeight = dm.heightPixels;
        // Screen area decides the font size. 800 x 480 is 384000 pixels, below 430000, so sizes
        // drop to 15; 1280 x 720 is 921600, so fontSize stays 18.
        if (AppConfig.maxWidth * AppConfig.maxHeight < 430000)    //小屏幕800x480
        {
            AppConfig.textSizeLarge = 15;
            AppConfig.textSizeSmall = 15;
            fontSize = 15;
        }

        //应用程序UI初始化
        topBar = (LinearLayout) findViewById(R.id.ll_do_top);
        topBar.setBackgroundResource(R.drawable.bar1);    //设置顶部菜单栏

        summaryText = (TextView) findViewById(R.id.tvtableareainfo1);
        summaryText.setTextColor(Color.BLACK);
        summaryText.setTextSize(fontSize + AppConfig.requireIndex);

        fadeAnim = AnimationUtils.loadAnimation(this.context, R.anim.fade);
        orderItems = new ArrayList();
        itemMaps = new ArrayList();

        // Code and name are joined with no separator; saveRequire later splits them at character
        // 3.
        for (int i = 0; i < requireList.size(); i++) {
            requireLabels[i] = ((LabelValueItem) requireList.get(i)).getLabel()
                    + ((LabelValueItem) requireList.get(i)).getValue();
        }

        //初始化主画面上的按钮
        int buttonWidth = (AppConfig.maxWidth - 1) / 5;

        //初始化第一列按鈕
        String butCommonKey, butString;
        // Only the caption keys depend on the mode; each button keeps the same listener in both
        // modes. Submitted mode uses BtnDel, BtnSubmit, BtnClearAll, BtnBillRequire, BtnBillWait,
        // BtnDishWait and BtnDishChangePrice. The other mode uses BtnCancelDish, BtnExpressDish,
        // BtnDishWeigh, BtnExpressBill, BtnDishChangePrice, BtnPrintBill, BtnDiscount,
        // BtnCheckBill and BtnPrintTable.
        if (submittedMode) {
            butCommonKey = "BtnDel";
        } else {
            butCommonKey = "BtnCancelDish";
        }
        deleteButton = (Button) findViewById(R.id.but_del);
        deleteButton.setText(DialogXmlHelper.findValueByKey(butCommonKey));
        deleteButton.setTextSize(fontSize + AppConfig.requireIndex);
        deleteButton.setOnClickListener(new OrderDeleteClickListener(this));
        submitButton = (Button) findViewById(R.id.but_order_submit);
        if (submittedMode) {
            butCommonKey = "BtnSubmit";
            butString = DialogXmlHelper.findValueByKey(butCommonKey);
            submitButton.setText(butString);
            submitButton.setTextColor(Color.BLUE);
        } else {
            butCommonKey = "BtnExpressDish";
            butString = DialogXmlHelper.findValueByKey(butCommonKey);
            submitButton.setText(butString);
        }
        Integer BCKey = (new Integer(fontSize + AppConfig.requireIndex));
        submitButton.setTextSize(BCKey);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        if (submittedMode) {
            butCommonKey = "BtnClearAll";//4 = 全選
        } else {
            butCommonKey = "BtnDishWeigh";//4 = 秤重
        }
        butString = DialogXmlHelper.findValueByKey(butCommonKey);
        selectAllButton = (Button) findViewById(R.id.but_selectall);
        selectAllButton.setText(butString);
        selectAllButton.setTextSize(fontSize + AppConfig.requireIndex);
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        if (submittedMode) {
            butCommonKey = "BtnBillRequire";
        } else {
            butCommonKey = "BtnExpressBill";
        }
        butString = DialogXmlHelper.findValueByKey(butCommonKey);
        reselectButton = (Button) findViewById(R.id.but_reselect);
        reselectButton.setText(butString);
        reselectButton.setTextSize(fontSize + AppConfig.requireIndex);
        reselectButton.setOnClickListener(new OrderClickListener(this));

        //初始化第二列按鈕
        if (submittedMode) {
            butCommonKey = "BtnBillWait";
            butString = DialogXmlHelper.findValueByKey(butCommonKey); //"結單待人";
        } else {
            butCommonKey = "BtnDishChangePrice";
            butString = DialogXmlHelper.findValueByKey(butCommonKey); //"改單價";
        }
        billWaitButton = (Button) findViewById(R.id.but_billguaqi);
        billWaitButton.setText(butString);
        billWaitButton.setTextSize(fontSize + AppConfig.requireIndex);
        billWaitButton.setOnClickListener(new BillWaitClickListener(this));

        if (submittedMode) {
            butCommonKey = "BtnDishWait";
            butString = DialogXmlHelper.findValueByKey(butCommonKey);  //"掛起點菜";
        } else {
            butCommonKey = "BtnPrintBill";
            butString = DialogXmlHelper.findValueByKey(butCommonKey);
        }
        guaqiButton = (Button) findViewById(R.id.but_guaqi);
        guaqiButton.setText(butString);
        guaqiButton.setTextSize(fontSize + AppConfig.requireIndex);
        guaqiButton.setOnClickListener(new SubmitOrderListener(this));

        //初始化第三列按鈕
        if (submittedMode) {
            butCommonKey = "BtnDishChangePrice";
            butString = DialogXmlHelper.findValueByKey(butCommonKey);  //"改單價";
        } else {
            butCommonKey = "BtnDiscount";
            butString = DialogXmlHelper.findValueByKey(butCommonKey);
        }
        discountButton = (Button) findViewById(R.id.but_discount);
        discountButton.setText(butString);
        discountButton.setTextSize(fontSize + AppConfig.requireIndex);
        discountButton.setOnClickListener(new ActionClickListener(this));

        // 第四列按鈕
        checkoutButton = (Button) findViewById(R.id.but_checkout);
        if (submittedMode) {
            // INVISIBLE keeps the checkout button's space in the layout, while the print button
            // below uses GONE and gives its space up. Hidden views receive no clicks, so their
            // listeners matter only in the other mode.
            checkoutButton.setVisibility(INVISIBLE);
        } else {
            butCommonKey = "BtnCheckBill";
            butString = DialogXmlHelper.findValueByKey(butCommonKey);
            checkoutButton.setText(butString);
        }
        checkoutButton.setTextSize(fontSize + AppConfig.requireIndex);
        checkoutButton.setOnClickListener(new ConnectClickListener(this));

        // 第五列按鈕
        printButton = (Button) findViewById(R.id.but_print);
        if (submittedMode) {
            printButton.setVisibility(GONE);
        } else {
            butCommonKey = "BtnPrintTable";
            butString = DialogXmlHelper.findValueByKey(butCommonKey);//"打印本单";
            printButton.setText(butString);
        }
        printButton.setTextSize(fontSize + AppConfig.requireIndex);
        printButton.setOnClickListener(new ViewAnimClickListener(this));

        //删除本桌iType不为flagZero的记录，再载入本桌点菜
        clearUnsubmittedOrders();
        // This runs only after the deletion above. In non-submitted mode, which lists only
        // non-flagZero rows, the list therefore starts empty until a code 15 reply stores those
        // rows again. In submitted mode the local rows survive and are listed.
        loadOrders();
        // Assigned only after loadOrders, which updates summaryText but never touches the list
        // view.
        listView = (ListView) findViewById(R.id.lv_id);
        uiHandler = new UpdateHandler(this);
        //delayed 0.3 seconds to refresh
        uiHandler.postDelayed(new ClearOrderRunnable(this), 300L);
    }

    /**
     * Flips the checked flag of one row and rebuilds only that row's map, with the same formatting
     * as refreshList. It then swaps the map into itemMaps and notifies the adapter, so the list is
     * not rebuilt. Any change to row text must be made both here and in refreshList. position must
     * be valid in both orderItems and itemMaps.
     */
    static void toggleItem(DishOrderView view, int position) {
        HashMap map = new HashMap();
        OrderItem item = (OrderItem) view.orderItems.get(position);
        int temp;
        if (item.checked) {
            item.checked = false;
            temp = R.drawable.myunchecked;
        } else {
            item.checked = true;
            temp = R.drawable.mychecked;
        }
        map.put("ItemImage", temp);

        // A freeFlag of 1 appends the localized FreeFlag marker to the second text line; any other
        // value adds nothing.
        String freeFlag = item.freeFlag.equals("1") ? DialogXmlHelper.findValueByKey("FreeFlag") : "";
        String numberPrice = DialogXmlHelper.findValueByKey("TvPrice") + item.price + DialogXmlHelper.findValueByKey("Comm_money_unit") + "/" + item.unit + " "
                + DialogXmlHelper.findValueByKey("TvNumber") + item.number;    //单价 数量
        // Rows of type 1 show reqPrice as their total; all other rows show (price + reqPrice) ×
        // number. For example, price 12.5, reqPrice 2 and number 2 give 29.0. If price or number
        // does not parse, the empty catch leaves the total at 0.0.
        if (item.type.equals("1")) {
            numberPrice = numberPrice + " " + DialogXmlHelper.findValueByKey("Sys_dish_amount_total") + DialogXmlHelper.findValueByKey("Sys_cash_flag") + item.reqPrice;
        } else {
            float sumPrice = 0.0F;
            try {
                float p = Float.parseFloat(item.price);
                float q = Float.parseFloat(item.number);
                sumPrice = (p + item.reqPrice) * q;
            } catch (Exception e) {
            }
            numberPrice = numberPrice + " " + DialogXmlHelper.findValueByKey("Sys_dish_amount_total") + DialogXmlHelper.findValueByKey("Sys_cash_flag") + sumPrice;
        }
        map.put("ItemTitle", numberPrice);

        // Second line: the requirement names, then the free-text requirement, then the combo id
        // when one is set.
        String se = ">>" + DialogXmlHelper.findValueByKey("TvRequire") + item.requestName + item.newRequire;
        if (item.comboId.trim().length() > 0) {
            se = se + " " + DialogXmlHelper.findValueByKey("TvCombo") + item.comboId + " ";
        } else {
            se = se + "  ";
        }
        map.put("ItemTextSecond", se + freeFlag);

        String s;
        // Status suffix: a type 1 row with number exactly 0 shows as cancelled, any other type 1
        // row shows as ordered, and other rows get a blank. A waitFlag of 1 adds the wait marker.
        if (item.type.equals("1")) {
            if (item.number.equals("0")) {
                s = " " + DialogXmlHelper.findValueByKey("StrCancelDish");
            } else {
                s = " " + DialogXmlHelper.findValueByKey("OrderedFlag");
            }
        } else {
            s = " ";
        }
        if (item.waitFlag.equals("1")) {
            s = s + " " + DialogXmlHelper.findValueByKey("WaitFlag");
        }
        String ns;
        // A combo member is a row whose comboId is set and differs from its own dishId. It gets
        // --T after its 1-based number, so position 2 shows as 3--T. When changeDishId is set, the
        // changed dish's name and English name replace the ordered ones.
        if (item.comboId.trim().length() > 0 && !item.dishId.trim().equals(item.comboId.trim())) {    //套餐内的菜
            if (item.changeDishId.trim().length() > 0) {    //有变菜时显示变菜名称
                // Each lookup opens the menu database. The English name is added on a new line
                // only when one exists and showEnglish is on.
                ns = view.lookupDishNameEng(item.changeDishId);
                if (ns.length() > 0 && view.showEnglish) {
                    se = "" + (position + 1) + "--T" + item.changeDishName + s + "\r\n" + ns;
                } else {
                    se = "" + (position + 1) + "--T" + item.changeDishName + s;
                }
            } else {
                ns = view.lookupDishNameEng(item.dishId);
                if (ns.length() > 0 && view.showEnglish) {
                    se = "" + (position + 1) + "--T" + item.dishName + s + "\r\n" + ns;
                } else {
                    se = "" + (position + 1) + "--T" + item.dishName + s;
                }
            }
        } else {
            ns = view.lookupDishNameEng(item.dishId);
            if (ns.length() > 0 && view.showEnglish) {
                se = "" + (position + 1) + " " + item.dishName + s + "\r\n" + ns;
            } else {
                se = "" + (position + 1) + " " + item.dishName + s;
            }
        }
        map.put("ItemText", se);
        // set throws IndexOutOfBoundsException while itemMaps is shorter than position, which is
        // the case until refreshList has run.
        view.itemMaps.set(position, map);
        view.listAdapter.notifyDataSetChanged();
    }

    /**
     * Interprets a server reply by message.arg1. message.obj is a List whose element 0 is skipped
     * and whose later elements are text lines; a null obj means no reply. For several codes the
     * first character of element 1 is a status, where 1 means success and the rest is text.
     * Without a reply, most codes show a timeout message only when AppConfig.commMode is 2, while
     * codes 1 and 103 always report it.
     */
    static void handleServerReply(DishOrderView view, Message message) {
        List obj = (List) message.obj;
        String text = "";
        switch (message.arg1) {
            case 0:
                view.showInfo("Failed.....\uff01");
                break;
            case 1: {    //登录结果
                String loginInfo;
                if (obj != null) {
                    // Element 1 must not be empty here, since substring(0, 1) throws on an empty
                    // string. On success userName becomes AppConfig.sessionToken, which every
                    // action checks to decide whether a login is needed. On failure the token is
                    // cleared and the login prompt reopens.
                    if (((String) obj.get(1)).substring(0, 1).equals("1")) {
                        loginInfo = DialogXmlHelper.findValueByKey("Comm_login_ok") + ((String) obj.get(1)).substring(1);
                        AppConfig.sessionToken = view.userName;
                    } else {
                        loginInfo = DialogXmlHelper.findValueByKey("Comm_login_fail") + ((String) obj.get(1)).substring(1);
                        AppConfig.sessionToken = "";
                        view.showLogin();
                    }
                } else {
                    AppConfig.sessionToken = "";
                    loginInfo = DialogXmlHelper.findValueByKey("Comm_server_timeout");
                }
                view.showInfo(loginInfo);
                break;
            }
            // These codes only display the reply: every line from index 1 on, each followed by a
            // newline.
            case 3:
            case 4:
            case 7:
            case 11:
            case 13:
            case 14:
            case 104:
                if (obj != null) {
                    for (int i = 1; i < obj.size(); i++) {
                        text = text + (String) obj.get(i) + "\n";
                    }
                    view.showMessage(text);
                } else if (AppConfig.commMode == 2) {
                    view.showMessage(DialogXmlHelper.findValueByKey("StrServerTimeOut"));
                }
                break;
            // Same display, but when commMode is 2 a reply first triggers printOrderTicket. That
            // sends the code 15 request, so the list and summary are fetched again.
            // printCancelTicket sends code 12.
            case 12:
            case 22:
            case 28:
            case 100:
                if (obj != null) {
                    for (int i = 1; i < obj.size(); i++) {
                        text = text + (String) obj.get(i) + "\n";
                    }
                    if (AppConfig.commMode == 2) {
                        view.printOrderTicket();
                    }
                    view.showMessage(text);
                } else if (AppConfig.commMode == 2) {
                    view.showMessage(DialogXmlHelper.findValueByKey("StrServerTimeOut"));
                }
                break;
            // Like the previous group, except that the reprint is requested before the text is
            // joined; the outcome is the same.
            case 6: {
                int commMode = AppConfig.commMode;
                if (obj != null) {
                    if (commMode == 2) {
                        view.printOrderTicket();
                    }
                    for (int i = 1; i < obj.size(); i++) {
                        text = text + (String) obj.get(i) + "\n";
                    }
                    view.showMessage(text);
                } else if (commMode == 2) {
                    view.showMessage(DialogXmlHelper.findValueByKey("StrServerTimeOut"));
                }
                break;
            }
            // Code 8 is what printChangeTicket sends. On success every I_Order row of this table
            // is deleted, local rows included, and the list is reloaded and redrawn. On failure
            // the local rows stay in place.
            case 8:
                if (obj != null) {
                    if (((String) obj.get(1)).substring(0, 1).equals("1")) {
                        view.clearAllOrders();
                        view.loadOrders();
                        view.refreshList();
                    }
                    for (int i = 1; i < obj.size(); i++) {
                        text = text + (String) obj.get(i) + "\n";
                    }
                    view.showMessage(text);
                } else if (AppConfig.commMode == 2) {
                    view.showMessage(DialogXmlHelper.findValueByKey("StrServerTimeOut"));
                }
                break;
            // Code 25 is what printBill sends. Any reply triggers printOrderTicket, whatever
            // commMode is.
            case 25:
                if (obj != null) {
                    view.printOrderTicket();
                    for (int i = 1; i < obj.size(); i++) {
                        text = text + (String) obj.get(i) + "\n";
                    }
                    view.showMessage(text);
                } else if (AppConfig.commMode == 2) {
                    view.showMessage(DialogXmlHelper.findValueByKey("StrServerTimeOut"));
                }
                break;
            // The status is read from element 1 as above. On success the table's rows are deleted
            // and a fresh code 15 request is sent. Elements from index 2 on are appended, each
            // with a newline, after the status text.
            case 103: {    //提交账单结果
                String billInfo;
                if (obj != null) {
                    if (((String) obj.get(1)).substring(0, 1).equals("1")) {
                        billInfo = DialogXmlHelper.findValueByKey("StrSubmitBillSuccess") + ((String) obj.get(1)).substring(1);
                        view.clearAllOrders();
                        view.printOrderTicket();
                    } else {
                        billInfo = DialogXmlHelper.findValueByKey("StrSubmitBillFail") + ((String) obj.get(1)).substring(1);
                    }
                    for (int i = 2; i < obj.size(); i++) {
                        billInfo = billInfo + (String) obj.get(i) + "\n";
                    }
                } else {
                    billInfo = DialogXmlHelper.findValueByKey("StrServerTimeOut");
                }
                view.showMessage(billInfo);
                break;
            }
            case 15:    //本桌点菜信息
                if (obj != null) {
                    int markerIndex = 0;
                    // Lines before AppConfig.mask are summary text for summaryText. The
                    // loop stops at the first separator.
                    for (int i = 1; i < obj.size(); i++) {
                        if (((String) obj.get(i)).equals(AppConfig.mask)) {
                            markerIndex = i;
                            break;
                        }
                        text = text + (String) obj.get(i) + "\n";
                    }
                    //分隔行之后的每一行是一条点菜记录
                    if (markerIndex > view.lineThreshold - 100) {
                        // With the default lineThreshold of 101, rows are stored only when the
                        // separator's index is 2 or more. For example, [header, summary,
                        // separator, row, row] has the separator at 2, so both rows are inserted.
                        // If no separator is found, markerIndex stays 0 and nothing is inserted.
                        for (int i = markerIndex + 1; i < obj.size(); i++) {
                            try {
                                // Rows are inserted one at a time. An encoding failure in one row
                                // is printed, and the remaining rows are still stored.
                                view.insertOrderRecord((String) obj.get(i));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // loadOrders writes its own count and total into summaryText, so the server
                    // summary must be set after it, as it is here, or it would be overwritten.
                    view.loadOrders();
                    view.refreshList();
                    view.summaryText.setText(text);
                } else if (AppConfig.commMode == 2) {
                    view.showMessage(DialogXmlHelper.findValueByKey("StrServerTimeOut"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the receivable amount and the bill number back out of summaryText, which a code 15
     * reply fills. It posts them with payInfo and tipInfo to callbackHandler as message what 29,
     * in Bundle keys text1 to text4. Nothing is sent when the handler is null or no amount or no
     * bill number is found; an amount below 0.01 shows Amount is 0 instead.
     */
    static void sendPaymentRequest(DishOrderView view, String payInfo, String tipInfo) {
        if (view.callbackHandler != null) {
            //从显示区取出应收金额
            String summary = view.summaryText.getText().toString();
            String amount = "";
            // Three marker spellings are accepted, one of them >>>Receivable:. The loop stops at
            // the first line that holds a marker, and since the whole text contains one, such a
            // line is always found.
            if (summary.contains(">>>\u5e94\u6536\uff1a") || summary.contains(">>>\u61c9\u6536\uff1a") || summary.contains(">>>Receivable:")) {
                String[] lines = summary.split("\n");
                String line = "";
                for (int i = 0; i < lines.length; i++) {
                    line = lines[i];
                    if (line.contains(">>>\u5e94\u6536\uff1a") || line.contains(">>>\u61c9\u6536\uff1a")
                            || line.contains(">>>Receivable:")) {
                        break;
                    }
                }
                if (line.length() != 0) {
                    String part = line.substring(line.indexOf(">>>"));
                    if (part.length() >= 6) {
                        String[] parts = part.split("\uff1a");
                        if (parts != null && parts.length >= 2) {
                            amount = parts[1];
                        }
                    }
                }
            }
            //从显示区取出单号
            String billText = view.summaryText.getText().toString();
            String billNo = "";
            if (billText.contains("\u5355\u53f7\uff1a") || billText.contains("\u55ae\u865f\uff1a") || billText.contains("Bill No.:")) {
                String[] lines = billText.split("\n");
                String line = "";
                for (int i = 0; i < lines.length; i++) {
                    line = lines[i];
                    if (line.contains("\u5355\u53f7\uff1a") || line.contains("\u55ae\u865f\uff1a")
                            || line.contains("Bill No.:")) {
                        break;
                    }
                }
                if (line.length() != 0) {
                    String[] parts = line.split("\uff1a");
                    if (parts != null && parts.length >= 2) {
                        billNo = parts[1];
                    }
                }
            }
            // The amount is checked before the bill number, so a zero amount is reported even when
            // no bill number was found.
            if (amount.length() != 0) {
                if (AppConfig.parseFloatOrZero(amount) < 0.01) {
                    view.showMessage("Amount is 0");
                } else if (billNo.length() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("text1", amount);
                    bundle.putString("text2", billNo);
                    bundle.putString("text3", payInfo);
                    bundle.putString("text4", tipInfo);
                    Message msg = new Message();
                    msg.what = 29;
                    msg.setData(bundle);
                    view.callbackHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Returns true as soon as any listed row is checked, whatever its type, and false for a null
     * or empty list.
     */
    public boolean hasSelected() {
        if (orderItems != null) {
            int count = orderItems.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (((OrderItem) orderItems.get(i)).checked) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds orderItems from every I_Order row of AppConfig.tableId. It keeps only flagZero rows
     * in submitted mode and only the other rows otherwise, and writes the local count and subtotal
     * into summaryText. It does not touch the list view, so callers follow it with refreshList.
     * Every item is a new OrderItem, so all checkmarks are cleared.
     */
    public void loadOrders() {
        OrderDatabaseHelper dbHelper;
        SQLiteDatabase db;
        Cursor cursor;
        String tableId;
        float sum=0;    //金额总计.....

        // 查询pin桌的购物车
        dbHelper = new OrderDatabaseHelper(context, "ylhtzn.db", null, 23);
        db = dbHelper.getWritableDatabase();
        tableId = AppConfig.tableId; //取出桌号
        String selection = "sTableID=?";
        String[] selectionArgs = {tableId};
        localCount = 0;
        remoteItemCount = 0;
        orderItems.clear();
        // No sort order is given, so rows come in whatever order SQLite returns them.
        cursor = db.query("I_Order", null, selection, selectionArgs, null, null, null);

        //用列名来取得索引值
        int _id = cursor.getColumnIndexOrThrow("_id");
        // Every one of these columns must exist or getColumnIndexOrThrow throws, including the
        // columns that are read and then dropped.
        int sTableID = cursor.getColumnIndexOrThrow("sTableID");
        int sDishTypeID = cursor.getColumnIndexOrThrow("sDishTypeID");
        int sDishID = cursor.getColumnIndexOrThrow("sDishID");
        int sDishName = cursor.getColumnIndexOrThrow("sDishName");
        int sNumber = cursor.getColumnIndexOrThrow("sNumber");
        int sPrice = cursor.getColumnIndexOrThrow("sPrice");
        int sRequestID = cursor.getColumnIndexOrThrow("sRequestID");
        int sRequestName = cursor.getColumnIndexOrThrow("sRequestName");
        int sComboID = cursor.getColumnIndexOrThrow("sComboID");
        int sComboName = cursor.getColumnIndexOrThrow("sComboName");
        int sWaitFalg = cursor.getColumnIndexOrThrow("sWaitFalg");
        int sTime = cursor.getColumnIndexOrThrow("sTime");
        int sPic = cursor.getColumnIndexOrThrow("sPic");
        int iType = cursor.getColumnIndexOrThrow("iType");
        int sHostDBKey = cursor.getColumnIndexOrThrow("sHostDBKey");
        int sFreeFlag = cursor.getColumnIndexOrThrow("sFreeFlag");
        int sHadSubmitFlag = cursor.getColumnIndexOrThrow("sHadSubmitFlag");
        int sUnit = cursor.getColumnIndexOrThrow("sUnit");
        int sNewReq = cursor.getColumnIndexOrThrow("sNewReq");
        int sChangeDishID = cursor.getColumnIndexOrThrow("sChangeDishID");
        int sChangeDishName = cursor.getColumnIndexOrThrow("sChangeDishName");

        int sDateTime = cursor.getColumnIndexOrThrow("sDateTime");//时间
        int sBFixCombo = cursor.getColumnIndexOrThrow("sBFixCombo");
        int sReqPrice = cursor.getColumnIndexOrThrow("sReqPrice");
        int sGuestNumber = cursor.getColumnIndexOrThrow("sGuestNumber");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            OrderItem item = new OrderItem();
            item.id = cursor.getString(_id);
            item.tableId = cursor.getString(sTableID);
            item.dishTypeId = cursor.getString(sDishTypeID);
            item.dishId = cursor.getString(sDishID);
            item.dishName = cursor.getString(sDishName);
            item.number = cursor.getString(sNumber);
            item.price = cursor.getString(sPrice);
            item.requestId = cursor.getString(sRequestID);
            item.requestName = cursor.getString(sRequestName);
            item.comboId = cursor.getString(sComboID);
            cursor.getString(sComboName);
            item.waitFlag = cursor.getString(sWaitFalg);
            item.time = cursor.getString(sTime);
            cursor.getString(sPic);
            item.type = cursor.getString(iType);
            item.hostDbKey = cursor.getString(sHostDBKey);
            item.freeFlag = cursor.getString(sFreeFlag);
            cursor.getString(sHadSubmitFlag);
            item.unit = cursor.getString(sUnit);
            item.newRequire = cursor.getString(sNewReq);
            item.changeDishId = cursor.getString(sChangeDishID);
            item.changeDishName = cursor.getString(sChangeDishName);

            item.dateTime = cursor.getString(sDateTime);//时间
            cursor.getString(sBFixCombo);
            item.reqPrice = cursor.getFloat(sReqPrice);
            item.guestNumber = cursor.getString(sGuestNumber);
            // A missing guest number becomes a single space, so later string use of it never meets
            // null.
            if (item.guestNumber == null) item.guestNumber = " ";
            // For example, a local row with number 2, price 10 and reqPrice 1.5 adds 2 × (10 +
            // 1.5) = 23 to sum. Rows of other types are never summed, so in non-submitted mode the
            // total shows .00.
            if (item.type.equals(AppConfig.flagZero)) {
                if (submittedMode) {
                    localCount++;
                    orderItems.add(item);
                    try {
                        float q = Float.parseFloat(item.number.trim());
                        float p = Float.parseFloat(item.price.trim());
                        sum += q * (p + item.reqPrice);    //加上加菜费后的小计
                    } catch (Exception e) {
                        // A row whose number or price fails to parse stays in the list but is left
                        // out of the total, and one error dialog opens for each such row.
                        showMessage(DialogXmlHelper.findValueByKey("DLST_error_order"));
                    }
                }
            } else {
                if (!submittedMode) {
                    remoteItemCount++;
                    orderItems.add(item);
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        //显示区第一行合计
        DecimalFormat df = new DecimalFormat(".00");
        // The pattern .00 has no minimum integer digit, so 0 prints as .00, 0.5 as .50 and 23 as
        // 23.00.
        String sCheckTotal = "" + df.format(sum);
        String showInfo = DialogXmlHelper.findValueByKey("StrLocalCount") + localCount + ",  " + DialogXmlHelper.findValueByKey("DOPR_total") + sCheckTotal + DialogXmlHelper.findValueByKey("Comm_money_unit"); //显示区第一行合计
        summaryText.setText(showInfo);
    }

    /**
     * Rebuilds itemMaps from orderItems and installs a fresh ColoredItemAdapter and fresh click
     * listeners on listView. It reads listView and uiHandler, which the constructor sets only at
     * its end, and runs one menu-database query per row for the English name. Row text must stay
     * in step with toggleItem.
     */
    public void refreshList()    //更新listview
    {
        int temp;

        if (itemMaps != null) {
            itemMaps.clear();
            itemMaps = null;
        }
        itemMaps = new ArrayList();
        if (orderItems != null) {
            int count = orderItems.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    HashMap map = new HashMap();
                    // Checked rows show the checked drawable. Rows just reloaded by loadOrders
                    // always start unchecked.
                    temp = ((OrderItem) orderItems.get(i)).checked ? R.drawable.mychecked : R.drawable.myunchecked;
                    map.put("ItemImage", temp);

                    String freeFlag = ((OrderItem) orderItems.get(i)).freeFlag.equals("1") ? DialogXmlHelper.findValueByKey("FreeFlag") : "";
                    String numberPrice;
                    numberPrice = DialogXmlHelper.findValueByKey("TvPrice") + ((OrderItem) orderItems.get(i)).price + DialogXmlHelper.findValueByKey("Comm_money_unit") + "/" + ((OrderItem) orderItems.get(i)).unit + " " +
                            DialogXmlHelper.findValueByKey("TvNumber") + ((OrderItem) orderItems.get(i)).number;    //单价 数量
                    // Totals follow the same rule as in toggleItem, except that a parse failure
                    // sets 0 explicitly.
                    if (((OrderItem) orderItems.get(i)).type.equals("1")) {
                        numberPrice += " " + DialogXmlHelper.findValueByKey("Sys_dish_amount_total") + DialogXmlHelper.findValueByKey("Sys_cash_flag") + ((OrderItem) orderItems.get(i)).reqPrice;
                    } else {
                        float sumPrice;
                        try {
                            float p = Float.parseFloat(((OrderItem) orderItems.get(i)).price);
                            float q = Float.parseFloat(((OrderItem) orderItems.get(i)).number);
                            sumPrice = (p + ((OrderItem) orderItems.get(i)).reqPrice) * q;
                        } catch (Exception e) {
                            sumPrice = 0;
                        }
                        numberPrice += " " + DialogXmlHelper.findValueByKey("Sys_dish_amount_total") + DialogXmlHelper.findValueByKey("Sys_cash_flag") + sumPrice;
                    }
                    map.put("ItemTitle", numberPrice);

                    //第三行：要求、即时要求和套餐
                    String se = ">>" + DialogXmlHelper.findValueByKey("TvRequire") + ((OrderItem) orderItems.get(i)).requestName + ((OrderItem) orderItems.get(i)).newRequire;
                    if (((OrderItem) orderItems.get(i)).comboId.trim().length() > 0)
                    {
                        se = se + " " + DialogXmlHelper.findValueByKey("TvCombo") + ((OrderItem) orderItems.get(i)).comboId + " ";
                    } else {
                        se = se + "  ";
                    }
                    map.put("ItemTextSecond", se + freeFlag);

                    String s;
                    String ns;
                    if (((OrderItem) orderItems.get(i)).type.equals("1")) {
                        if (((OrderItem) orderItems.get(i)).number.equals("0")) {
                            s = " " + DialogXmlHelper.findValueByKey("StrCancelDish");
                        } else {
                            s = " " + DialogXmlHelper.findValueByKey("OrderedFlag");
                        }
                    } else {
                        s = " ";
                    }
                    if (((OrderItem) orderItems.get(i)).waitFlag.equals("1")) {
                        s = s + " " + DialogXmlHelper.findValueByKey("WaitFlag");
                    }
                    // Numbering is 1-based, so index 0 shows as 1. Combo members get --T after the
                    // number; other rows get a space.
                    if (((OrderItem) orderItems.get(i)).comboId.trim().length() > 0
                            && !((OrderItem) orderItems.get(i)).dishId.trim().equals(((OrderItem) orderItems.get(i)).comboId.trim())) {    //套餐内的菜（非主菜）
                        if (((OrderItem) orderItems.get(i)).changeDishId.trim().length() > 0)//如果有变菜，显示变菜名称。
                        {
                            ns = lookupDishNameEng(((OrderItem) orderItems.get(i)).changeDishId);
                            if (ns.length() > 0 && showEnglish) {
                                se = "" + (i + 1) + "--T" + ((OrderItem) orderItems.get(i)).changeDishName + s + "\r\n" + ns;
                            }else{
                                se = "" + (i + 1) + "--T" + ((OrderItem) orderItems.get(i)).changeDishName + s;
                            }
                        } else {//默认显示点菜名称。
                            ns = lookupDishNameEng(((OrderItem) orderItems.get(i)).dishId);
                            if (ns.length() > 0 && showEnglish) {
                                se = "" + (i + 1) + "--T" + ((OrderItem) orderItems.get(i)).dishName + s + "\r\n" + ns;
                            }else{
                                se = "" + (i + 1) + "--T" + ((OrderItem) orderItems.get(i)).dishName + s;
                            }
                        }
                    } else {
                        ns = lookupDishNameEng(((OrderItem) orderItems.get(i)).dishId);
                        if (ns.length() > 0 && showEnglish) {
                            se = "" + (i + 1) + " " + ((OrderItem) orderItems.get(i)).dishName + s + "\r\n" + ns;
                        }else {
                            se = "" + (i + 1) + " " + ((OrderItem) orderItems.get(i)).dishName + s;
                        }
                    }

                    map.put("ItemText", se);

                    itemMaps.add(map);
                }
            }
        }

        // The from and to arrays pair each map key with the view id of the same name in
        // list_item_dish_operate.
        listAdapter = new ColoredItemAdapter(context, itemMaps, R.layout.list_item_dish_operate,
                new String[]{"ItemImage", "ItemTitle", "ItemText", "ItemTextSecond"},
                new int[]{R.id.ItemImage, R.id.ItemTitle, R.id.ItemText, R.id.ItemTextSecond},
                uiHandler);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new DishLongClickListener(this));
    }

    /**
     * Returns sDishNameEng of the first rms_bt_Dish row whose sDishCode equals dishId, or an empty
     * string when there is none. It opens and closes the menu database on every call.
     */
    private String lookupDishNameEng(String dishId) {
        AirWorkDbHelper airWorkDbHelper = new AirWorkDbHelper(context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
        SQLiteDatabase db = airWorkDbHelper.getWritableDatabase();
        String sDishNameEng = "";
        Cursor cursor = db.rawQuery("select * from rms_bt_Dish where sDishCode = ? ", new String[]{dishId});
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            sDishNameEng = cursor.getString(cursor.getColumnIndex("sDishNameEng"));
        }
        cursor.close();
        db.close();
        return sDishNameEng;
    }

    /**
     * Starts cancelling one server dish. It needs a session and exactly one checked row of type
     * flagOne, and it loads the cancel reasons (rms_bt_OtherDocu rows with iType 5). It then opens
     * one dialog holding both the reason checklist and a quantity box. printCancelTicket and the
     * dialog's listeners later read selectedIndex, docuItems, reasonChecked and discountEdit as
     * set here.
     */
    public void deleteOrder() {
        if (AppConfig.sessionToken.length() == 0)
        {
            showLogin();
            return;
        }

        String[] reasonLabels;

        // Zero or several checked server rows stop here with a message; countSelectedDishes does
        // not count checked local rows.
        if (countSelectedDishes() > 1)
        {
            showMessage(DialogXmlHelper.findValueByKey("StrCancelDishOnlyOneDish"));
            return;
        }
        if (countSelectedDishes() == 0)
        {
            showMessage(DialogXmlHelper.findValueByKey("StrCancelDishOnlyServerDish"));
            return;
        }
        if (orderItems!=null){
            int count =orderItems.size();
            if (count>0)
            {
                // Exactly one row matches at this point, so selectedIndex becomes its position.
                for (int i =0;i<count;i++){
                    if (((OrderItem)orderItems.get(i)).type.equals(AppConfig.flagOne) && ((OrderItem)orderItems.get(i)).checked) {
                        selectedIndex = i;
                    }
                }
            }
        }

        //查询退菜原因单
        {
            AirWorkDbHelper airWorkDbHelper = new AirWorkDbHelper(context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
            SQLiteDatabase db = airWorkDbHelper.getWritableDatabase();
            docuItems = new ArrayList();
            Cursor cursor = db.rawQuery("select * from rms_bt_OtherDocu where iType = ?", new String[]{"5"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CodeNameItem orderDuty = new CodeNameItem();
                // 查询
                orderDuty.setCode(cursor.getString(cursor.getColumnIndex("sCode")));
                orderDuty.setName(cursor.getString(cursor.getColumnIndex("sName")));
                docuItems.add(orderDuty);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
        }
        reasonChecked = new boolean[docuItems.size()];
        for (int i = 0; i < reasonChecked.length; i++) {
            reasonChecked[i] = false;
        }
        reasonLabels = new String[docuItems.size()];
        for (int i = 0; i < docuItems.size(); i++) {
            reasonLabels[i] = ((CodeNameItem) docuItems.get(i)).getCode() + ((CodeNameItem) docuItems.get(i)).getName();
        }
        new AlertDialog.Builder(context).setTitle(DialogXmlHelper.findValueByKey("DOPR_select_reason_num") + ((OrderItem) orderItems.get(selectedIndex)).dishName)
                .setMultiChoiceItems(reasonLabels, reasonChecked, new ChoiceListener(this))
                .setView(discountEdit = new EditText(context))
                .setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new ScaleInputListener(this))
                .setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"), new SettingsDismissListener(this))
                .show();
        // Quantity box: at most 4 characters, a signed decimal keyboard, prefilled with the dish's
        // current count, for example 2.
        MessageFormatter.showKeyboard(discountEdit);
        discountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        discountEdit.setText(((OrderItem) orderItems.get(selectedIndex)).number);
        discountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Starts the checkout, and both paths need a session. If the menu database lists this device
     * (AppConfig.posCode) as device type 3 with sBBPosIP equal to AppConfig.localIp, a payment
     * dialog opens with a tip box and four payment methods. Otherwise a guest-card dialog asks for
     * a card number and password.
     */
    public void reselect()
    {
        if (AppConfig.sessionToken.length() == 0) {
            showLogin();
            return;
        }
        AirWorkDbHelper airWorkDbHelper = new AirWorkDbHelper(context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
        SQLiteDatabase db = airWorkDbHelper.getWritableDatabase();
        Boolean inputFlag = Boolean.FALSE;
        Cursor cursor = db.rawQuery("select * from rms_bt_DeviceList  where sDeviceCode = ? ", new String[]{AppConfig.posCode});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String sBBPosIP = cursor.getString(cursor.getColumnIndex("sBBPosIP"));
            // One matching row with type 3 and this IP is enough; other rows for the same device
            // do not clear the flag.
            if (cursor.getInt(cursor.getColumnIndex("iDeviceType")) == 3 && sBBPosIP.equals(AppConfig.localIp)) {
                inputFlag = Boolean.TRUE;
            }
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        if (inputFlag) {
            final EditText tipInput = new EditText(context);
            tipInput.setHint("Tips/小費");
            // The default DigitsKeyListener accepts digits only, with no sign or decimal point, so
            // tips are whole numbers of at most 10 digits.
            tipInput.setKeyListener(new DigitsKeyListener());
            tipInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

            String[] d = {"八達通/OCTOPUS", "微信/WechatPay", "支付寶/Alipay", "信用卡/Credit"};

            // payType is reset to -1 each time, even though the list opens with its first entry,
            // index 0, shown as checked.
            payType = -1;

            AlertDialog.Builder payDialog = new AlertDialog.Builder(context);
            payDialog.setView(tipInput);
            payDialog.setTitle(DialogXmlHelper.findValueByKey("DlgTitleCheckBill"));
            payDialog.setSingleChoiceItems(d, 0, new SelectIndexListener(this));
            payDialog.setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new PayOkListener(this,tipInput));
            payDialog.setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"), new DialogCloseListener(this));
            payDialog.show();
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            final View guestcardview = inflater.inflate(R.layout.guestcard, null);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(DialogXmlHelper.findValueByKey("DlgTitleCheckBill"));
            alertDialog.setView(guestcardview);
            alertDialog.setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new SettingsSaveClickListener(this));
            alertDialog.setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"), new DishOrderDialogDismissListener(this));
            alertDialog.create().show();

            // The card and password boxes are looked up after show(), from the inflated layout,
            // and kept in fields.
            cardEdit = (EditText) guestcardview.findViewById(R.id.card_edit);
            passwordEdit = (EditText) guestcardview.findViewById(R.id.password_edit);
            MessageFormatter.showKeyboard(cardEdit);
            MessageFormatter.showKeyboard(passwordEdit);
            cardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            cardNoView = (TextView) guestcardview.findViewById(R.id.card_view);
            passwordView = (TextView) guestcardview.findViewById(R.id.password_view);
            cardNoView.setText(DialogXmlHelper.findValueByKey("StrGuestCardNo"));
            passwordView.setText(DialogXmlHelper.findValueByKey("StrGuestCardPassword"));
        }
    }

    /**
     * Opens a price dialog for one dish. With one checked server row (type flagOne) it records
     * selectedIndex and uses PriceSendListener. With no checked server row it looks for the first
     * checked local row (type flagZero) and uses UpdatePriceListener, and if there is none it
     * returns without a message. Several checked server rows show a message instead.
     */
    public void changePrice()
    {
        int count1;
        if (AppConfig.sessionToken.length() == 0) {
            showLogin();
            return;
        }
        if (countSelectedDishes() > 1) {
            showMessage(DialogXmlHelper.findValueByKey("DOPR_select_one_operate"));
            return;
        }
        if(countSelectedDishes() == 0)//已提交列表中无选中菜色
        {
            count1 = orderItems.size();
            int i1 =0;
            // The loop stops at the first row that is both local and checked; reaching count1
            // means no such row was found.
            while(i1<count1
                    && !(((OrderItem) orderItems.get(i1)).type.equals(AppConfig.flagZero)
                    && ((OrderItem) orderItems.get(i1)).checked))
            {
                i1++;
            }
            if(i1>=count1)
            {
                return;
            }
            new AlertDialog.Builder(context).setTitle(DialogXmlHelper.findValueByKey("DOPR_enter_price") + ((OrderItem) orderItems.get(i1)).dishName)
                    .setView(inputEdit = new EditText(context))
                    .setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new UpdatePriceListener(this))
                    .setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"), new DismissDialogListener(this))
                    .show();
            MessageFormatter.showKeyboard(inputEdit);
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Price input is limited to 9 characters with a signed decimal keyboard, as in
            // showWeighDialog and showQuantityDialog.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            return;
        }
        if (orderItems!=null){
            count1 =orderItems.size();
            if (count1>0)
            {
                for (int i1 =0;i1<count1;i1++){
                    if ((((OrderItem)orderItems.get(i1)).type.equals(AppConfig.flagOne) && ((OrderItem)orderItems.get(i1)).checked) ) {
                        selectedIndex = i1;
                    }
                }
            }
        }
        new AlertDialog.Builder(context).setTitle(DialogXmlHelper.findValueByKey("DOPR_enter_price") + ((OrderItem) orderItems.get(selectedIndex)).dishName)
                .setView(inputEdit = new EditText(context))
                .setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new PriceSendListener(this))
                .setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"), new DismissClickListener(this))
                .show();
        MessageFormatter.showKeyboard(inputEdit);
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

    }

    /**
     * Requests the table's current orders as code 15: ZDXX padded to width 5, then posCode and
     * CRLF, then tableId padded to width 7. This table's rows whose iType is not flagZero are
     * deleted first. As long as flagZero is not 1, the type insertOrderRecord writes, the rows
     * stored again from the reply replace the old ones instead of being added twice.
     */
    public void printOrderTicket()
    {
        clearUnsubmittedOrders();

        StringCodecUtil codec;
        List rows;

        codec = new StringCodecUtil();
        rows = new ArrayList();

        String data = "";
        data = codec.padToBytes("ZDXX", 5);
        data = data + AppConfig.posCode + "\r\n";
        data = data + codec.padToBytes(AppConfig.tableId, 7);
        sendCommand((byte) 15, data);
    }

    /**
     * Deletes every row of the current table whose iType differs from flagZero, keeping local
     * rows, then pauses the calling thread for 100 ms.
     */
    private void clearUnsubmittedOrders()
    {
        OrderDatabaseHelper dbHelper;
        SQLiteDatabase db;

        dbHelper = new OrderDatabaseHelper(context, "ylhtzn.db", null, 23);
        db = dbHelper.getWritableDatabase();
        String[] types = {AppConfig.flagZero, AppConfig.tableId};
        try {
            //只删本桌iType不为flagZero的记录
            db.delete("I_Order", "iType!=? and sTableID=?", types);
            Thread.sleep(100);
        } catch (InterruptedException e) {
            db.close();
            System.out.print(e.toString());
        }
        db.close();
    }

    /**
     * Deletes every row of the current table, local rows included. handleServerReply calls it
     * after a successful code 8 or code 103 reply.
     */
    private void clearAllOrders()
    {
        OrderDatabaseHelper dbHelper;
        SQLiteDatabase db;

        // 删除pin桌的全部记录
        dbHelper = new OrderDatabaseHelper(context, "ylhtzn.db", null, 23);
        db = dbHelper.getWritableDatabase();
        String[] types = {AppConfig.tableId};
        try {
            db.delete("I_Order", "sTableID=?", types);
            Thread.sleep(100);
        } catch (InterruptedException e) {
            db.close();
            System.out.print(e.toString());
        }
        db.close();
    }

    /**
     * Parses one fixed-position line of a server reply into an I_Order row for the current table
     * (AppConfig.tableId). The offsets below are fixed positions in that line. Widening one field
     * shifts every later field, so they must change together with the sender.
     */
    private void insertOrderRecord(String s) throws UnsupportedEncodingException {
        StringCodecUtil codecUtils = new StringCodecUtil();

        // No time zone is set, so sDateTime uses the device default zone, unlike the GMT+08 print
        // time in showSettingsDialog.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取系统现在时间
        String str = formatter.format(curDate);

        //服务器返回数据，入库操作
        SQLiteDatabase db;
        OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(context, "ylhtzn.db", null, 23);
        db = dbHelper.getWritableDatabase();

        // The host key, combo type and dish type are kept untrimmed, so their padding is stored
        // with them. A type field of 2 is stored as sFreeFlag 1.
        String sDishID = codecUtils.substringByBytes(s, 0, 5).trim(); //菜品代码
        String sNumber = codecUtils.substringByBytes(s, 6, 10).trim(); //份数
        String sPrice = codecUtils.substringByBytes(s, 11, 20).trim(); //单价
        String sComboType = codecUtils.substringByBytes(s, 21, 23);
        String type = codecUtils.substringByBytes(s, 24, 25); //"2"为赠菜
        String sRequestID = codecUtils.substringByBytes(s, 26, 38).trim(); //要求代码
        String sHostDBKey = codecUtils.substringByBytes(s, 39, 49);
        String sDishTypeID = codecUtils.substringByBytes(s, 50, 52);//菜品类别
        String sNewReq = codecUtils.substringByBytes(s, 53, 93).trim(); //即时要求
        String sComboID = codecUtils.substringByBytes(s, 94, 99).trim(); //套餐代码
        String sDishName = codecUtils.substringByBytes(s, 100, 116).trim(); //菜色名称
        String sReqPrice = codecUtils.substringByBytes(s, 117, 126).trim(); //加菜费合计金额
        // A blank combo id falls back to the raw, untrimmed combo-type bytes.
        if (sComboID.length() <= 0) sComboID = sComboType;
        sDishTypeID.trim();

        // Side effect: AppConfig.selectedTable is overwritten with the dish code of each stored
        // row, and the menu lookup below queries by that value.
        AppConfig.selectedTable = sDishID.trim();

        String sFreeFlag = type.equals("2") ? "1" : " "; //1赠菜/空格正常

        //按菜品代码查询菜谱数据
        List<LoginConfig> menu = new ArrayList<LoginConfig>();
        String tipName = AppConfig.selectedTable;
        AirWorkDbHelper airWorkDbHelper = new AirWorkDbHelper(context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
        SQLiteDatabase dbAirWork = airWorkDbHelper.getWritableDatabase();
        // Looks up the menu by dish code, and for each match a second query joins that dish's
        // requirement codes. Below, only the first match's name, picture name (code + .jpg) and
        // unit are used; with no match all three stay empty.
        Cursor cursor = dbAirWork.rawQuery("select * from rms_bt_Dish where sDishCode = ? ", new String[]{tipName});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LoginConfig menuItem = new LoginConfig();
            menuItem.setAccount(cursor.getString(cursor.getColumnIndex("sDishCode")));
            menuItem.setDishName(cursor.getString(cursor.getColumnIndex("sDishName")));
            menuItem.setStatus(cursor.getString(cursor.getColumnIndex("nDishPrice")));
            menuItem.setAddress(cursor.getString(cursor.getColumnIndex("sDishUnit")));//菜单单位
            cursor.getString(cursor.getColumnIndex("sDishUnit"));
            menuItem.setVersion("0");
            Cursor cursorRequire = dbAirWork.rawQuery("select * from rms_bt_DishRequire where sDishCode = ? ", new String[]{cursor.getString(cursor.getColumnIndex("sDishCode"))});
            cursorRequire.moveToFirst();
            String sRequireCode = "";
            while (!cursorRequire.isAfterLast()) {
                sRequireCode = sRequireCode + cursorRequire.getString(cursorRequire.getColumnIndex("sRequireCode"));
                cursorRequire.moveToNext();
            }
            cursorRequire.close();
            menuItem.setToken(sRequireCode);//菜品的要求代码
            cursor.getString(cursor.getColumnIndex("sDishFastKey"));
            menuItem.setRemark(cursor.getString(cursor.getColumnIndex("sDishCode")) + ".jpg");
            menuItem.setPort(cursor.getInt(cursor.getColumnIndex("iComboType")));
            menuItem.setSessionName(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));
            menu.add(menuItem);
            cursor.moveToNext();
        }
        cursor.close();
        dbAirWork.close();

        String sTipName = "";
        String sTipPassword = "";
        String strcUnit = "";
        if(menu.size()>0){
            sTipName = menu.get(0).getDishName();
            sTipPassword = menu.get(0).getRemark();
            strcUnit =menu.get(0).getAddress();
        }
        // The name sent by the server wins; the menu name is used only when the server's name is
        // blank.
        if (sDishName.length() <= 0)//没有取得名称时使用菜谱中的名称
        {
            sDishName = sTipName;
        }
        String requestName = "";
        // If the byte length (platform default charset) differs from the character length, the
        // field holds multi-byte text and is stored as a ready-made name. Otherwise every full 3
        // characters form one code looked up in requireList. A01B02 gives two names; A01B0 gives
        // one and drops B0; an unknown code adds nothing.
        if (sRequestID.getBytes().length != sRequestID.length()) {
            requestName = sRequestID;
        } else {
            //每3位一个要求代码，转换为要求名称
            for (int i = 0; i < sRequestID.length() / 3; i++) {
                if (i * 3 + 3 <= sRequestID.length()) {
                    String labelRq = sRequestID.substring(i * 3, i * 3 + 3);
                    String valueRq = "";
                    if (requireList != null) {
                        for (int j = 0; j < requireList.size(); j++) {
                            if (((LabelValueItem) requireList.get(j)).getLabel().equals(labelRq)) {
                                valueRq = ((LabelValueItem) requireList.get(j)).getValue();
                                break;
                            }
                        }
                    }
                    requestName = requestName + valueRq;
                }
            }
        }

        // iType is written as 1, so loadOrders treats the row as a server row whenever flagZero
        // differs from 1.
        ContentValues values = new ContentValues();
        values.put("sTableID", AppConfig.tableId); //取出桌号
        values.put("sDishTypeID", sDishTypeID);
        values.put("sDishID", sDishID);
        values.put("sDishName", sDishName);
        values.put("sNumber", sNumber); //取出的份数
        values.put("sPrice", sPrice);
        values.put("sRequestID", sRequestID); //取出要求代码
        values.put("sRequestName", requestName); //要求名称
        values.put("sComboID", sComboID); //套餐id
        values.put("sComboName", " ");    //套餐名称
        values.put("sWaitFalg", "");
        values.put("sTime", " ");
        values.put("sPic", sTipPassword);
        values.put("iType", "1");
        values.put("sHostDBKey", sHostDBKey);
        values.put("sFreeFlag", sFreeFlag);//1赠菜/空格正常
        values.put("sHadSubmitFlag", " ");
        values.put("sUnit", strcUnit);
        values.put("sNewReq", sNewReq);//即时要求
        values.put("sChangeDishID", " ");
        values.put("sChangeDishName", " ");
        values.put("sReqPrice", sReqPrice);//加菜费合计金额
        values.put("sDateTime", str);
        db.insert("I_Order", "_id", values);
        db.close();
    }

    /**
     * Sends the login command (code 1) when both credentials are set and a network is active. With
     * no active network it shows a dialog offering settings; with a missing credential it reopens
     * the login prompt. The command is DL padded to width 5, then posCode and CRLF, then deviceId,
     * userName and password padded to widths 11, 5 and 8.
     */
    public void sendOverNetwork()
    {
        StringCodecUtil codecUtils;
        String command;
        if (userName.length() > 0 && password.length() > 0)
        {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean available = false;
            // getActiveNetworkInfo returns null when no network is active, so it is checked before
            // isAvailable is called.
            if (manager.getActiveNetworkInfo() != null)
            {
                available = manager.getActiveNetworkInfo().isAvailable();
            }
            if (!available)
            {
                AlertDialog.Builder builder =
                        (new AlertDialog.Builder(this.context)).setTitle(DialogXmlHelper.findValueByKey("Comm_login_title")).setMessage(DialogXmlHelper.findValueByKey("Comm_nwk_openwifi"));
                builder.setPositiveButton("OK", new OrderWifiSettingsListener(this));
                builder.setNeutralButton("Cancel", new CancelDialogListener(this));
                builder.create();
                builder.show();
            }
            if (available)
            {
                codecUtils = new StringCodecUtil();
                command = codecUtils.padToBytes("DL", 5);
                command = command + AppConfig.posCode + "\r\n";
                command = command + codecUtils.padToBytes(AppConfig.deviceId, 11);
                command = command + codecUtils.padToBytes(this.userName, 5);
                command = command + codecUtils.padToBytes(this.password, 8);
                new NetworkTask(AppConfig.serverIp, AppConfig.serverPort,
                        this.context, 1, command, this.uiHandler);
            }
        }
        else
        {
            this.showLogin();
        }

    }

    /**
     * Only shows the confirmation dialog; each button's listener receives this view.
     */
    protected void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(DialogXmlHelper.findValueByKey("StrSureDeleted"));  //"确认删除";
        builder.setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"));
        builder.setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new DeleteOrdersConfirmListener(this));  //"删除"
        builder.setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"), new UserListDismissListener(this));  //"取消"
        builder.create().show();
    }

    /**
     * Counts rows whose type equals flagZero, and returns 0 for a null or empty list.
     */
    public int countServerDishes() {
        if (orderItems != null) {
            int count = orderItems.size();
            int i = 0;
            if (count > 0) {
                for (int m = 0; m < count; ++m) {
                    if (!((OrderItem) orderItems.get(m)).type.equals(AppConfig.flagZero)) {
                        continue;
                    }
                    i++;
                }
            }
            return i;
        }
        return 0;
    }

    /**
     * Counts rows that are both of type flagOne and checked. deleteOrder, changePrice and
     * showWeighDialog use this count to require exactly one such row.
     */
    public int countSelectedDishes() {
        if (orderItems != null) {
            int count = orderItems.size();
            int i = 0;
            if (count > 0) {
                for (int m = 0; m < count; ++m) {
                    if (!(((OrderItem) orderItems.get(m)).type.equals(AppConfig.flagOne) && ((OrderItem) orderItems.get(m)).checked)) {
                        continue;
                    }
                    i++;
                }
            }
            return i;
        }
        return 0;
    }

    /**
     * Each call creates a new NetworkTask with the server address and port currently in AppConfig
     * and hands it uiHandler. This class sends codes 8, 12, 15 and 25 through here, while
     * sendOverNetwork passes 1 directly.
     */
    public void sendCommand(byte command, String data) {
        new NetworkTask(AppConfig.serverIp, AppConfig.serverPort, context, command, data, uiHandler);
    }

    /**
     * Clears every requirement checkbox before each showing, so earlier picks never carry over;
     * saveRequire later reads requireChecked and requireLabels. A new DishRequireLayout goes into
     * searchView each time.
     */
    public void showRequireDialog() {
        int count = this.requireChecked.length;
        for (int i = 0; i < count; ++i) {
            this.requireChecked[i] = false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context)
                .setTitle(DialogXmlHelper.findValueByKey("DlgTitleSelectRequire"))
                .setView(this.searchView = new DishRequireLayout(this.context, ""))
                .setMultiChoiceItems(this.requireLabels, this.requireChecked, new MultiChoiceListener(this))
                .setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new ConfirmDialogClickListener(this))
                .setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"), new NoopDismissListener(this));
        builder.show();
    }

    /**
     * Opens the weight dialog for the single checked server row. With no checked server row it
     * returns without a message, and with several it shows one. It sets selectedIndex and
     * inputEdit for WeightSendListener.
     */
    public void showWeighDialog() {
        int count;
        if (AppConfig.sessionToken.length() == 0) {
            showLogin();
            return;
        }
        if (this.countSelectedDishes() > 1) {
            this.showMessage(DialogXmlHelper.findValueByKey("DOPR_select_one_operate"));
            return;
        }
        if (this.countSelectedDishes() == 0)//本台桌无选中菜色
            return;
        //获得选中的菜色
        if (this.orderItems != null && (count = this.orderItems.size()) > 0) {
            for (int i = 0; i < count; ++i) {
                if (!(((OrderItem) this.orderItems.get(i)).type.equals(AppConfig.flagOne) && ((OrderItem) this.orderItems.get(i)).checked))
                    continue;
                this.selectedIndex = i;
            }
        }

        new AlertDialog.Builder(context).setTitle(DialogXmlHelper.findValueByKey("StrSysDishWeighInfo") + ((OrderItem) this.orderItems.get(selectedIndex)).dishName)
                .setView(inputEdit = new EditText(context))
                .setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new WeightSendListener(this))
                .setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"), new CancelListener(this)).show();
        MessageFormatter.showKeyboard(inputEdit);
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
    }

    /**
     * Sends the cancel command (code 12) for the row at selectedIndex. It relies on deleteOrder
     * having filled docuItems and reasonChecked and chosen selectedIndex, and on weight holding
     * the quantity. Layout: TC at width 5, posCode, CRLF, tableId at 8, hostDbKey at 11, weight at
     * 5, 5 blanks, then the reason codes at 20.
     */
    public void printCancelTicket() {
        String reqCodes = "";
        // Checked reason codes are joined without separators; checking the first and third of
        // three reasons sends their two codes back to back.
        for (int i = 0; i < reasonChecked.length; ++i) {
            if (!reasonChecked[i]) continue;
            reqCodes = reqCodes + ((CodeNameItem) docuItems.get(i)).getCode();
        }
        StringCodecUtil codecUtils = new StringCodecUtil();
        List rows = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        buffer.append(codecUtils.padToBytes("TC", 5));
        buffer.append(AppConfig.posCode + "\r\n");
        buffer.append(codecUtils.padToBytes(AppConfig.tableId, 8)); //桌号
        buffer.append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(this.selectedIndex)).hostDbKey, 11)); //主键
        // Float.toString gives 1.0 for 1 and 2.5 for 2.5, and the result is fitted to width 5.
        buffer.append(codecUtils.padToBytes(Float.toString(this.weight), 5)); //份数
        buffer.append(codecUtils.padToBytes(" ", 5));
        buffer.append(codecUtils.padToBytes(reqCodes, 20)); //退菜原因代码
        String data = buffer.toString();

        this.sendCommand((byte) 12, data);
    }

    /**
     * priceIndex is the first checked row of any type; with none, or with an empty list, no dialog
     * opens. Unlike changePrice, there is no session check and no single-selection check.
     */
    public void showQuantityDialog() {
        if (orderItems == null) {
            return;
        }
        int count = orderItems.size();
        if (count == 0) {
            return;
        }
        this.priceIndex = -1;
        for (int i = 0; i < count; ++i) {
            if (!((OrderItem) orderItems.get(i)).checked) continue;
            this.priceIndex = i;
            break;
        }
        if (this.priceIndex < 0) {
            return;
        }
        new AlertDialog.Builder(context).
                setTitle(DialogXmlHelper.findValueByKey("DOPR_enter_price") + ((OrderItem) orderItems.get(this.priceIndex)).dishName)
                .setView(inputEdit = new EditText(context))
                .setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new ModifyPriceListener(this))
                .setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"), new CancelDismissListener(this))
                .show();
        MessageFormatter.showKeyboard(inputEdit);
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
    }

    /**
     * Sends the bill command (code 25) for the table, and both forms start with JZ at width 5,
     * posCode, CRLF and tableId at width 8. With useCard, 21 blanks come before billInfo at width
     * 80. Otherwise remark and defaultRemark fill widths 21 and 20.
     */
    public void printBill(boolean useCard, String billInfo) {
        if (AppConfig.sessionToken.length() == 0) {
            showLogin();
            return;
        }
        StringCodecUtil codecUtils = new StringCodecUtil();
        List rows = new ArrayList();
        StringBuffer buffer = new StringBuffer();
        String command;
        if (useCard) {
            buffer.append(codecUtils.padToBytes("JZ", 5));
            buffer.append(AppConfig.posCode + "\r\n");
            buffer.append(codecUtils.padToBytes(AppConfig.tableId, 8)); //桌号
            buffer.append(codecUtils.padToBytes(" ", 21));
            buffer.append(codecUtils.padToBytes(billInfo, 80));
            command = buffer.toString();
        } else {
            buffer.append(codecUtils.padToBytes("JZ", 5));
            buffer.append(AppConfig.posCode + "\r\n");
            buffer.append(codecUtils.padToBytes(AppConfig.tableId, 8)); //桌号
            buffer.append(codecUtils.padToBytes(remark, 21));
            buffer.append(codecUtils.padToBytes(defaultRemark, 20));
            command = buffer.toString();
        }

        this.sendCommand((byte) 25, command);
    }

    /**
     * Sends the whole local order as one change command (code 8). The first line after the header
     * is the whole-bill requirement row, the local row whose dishId equals AppConfig.padding.
     * Without that row, a placeholder built from padding and orderItems[0]'s time and price is
     * sent, so orderItems must not be empty then. One line follows per other local row, using the
     * changed dish code when set and the free-text requirement when not blank, else the codes.
     */
    public void printChangeTicket() {
        // AppConfig.pendingCount is bumped once per call, before anything is built or sent.
        AppConfig.pendingCount++;
        StringCodecUtil codecUtils = new StringCodecUtil();
        List rows = new ArrayList();
        String sData = codecUtils.padToBytes("DC", 5);
        sData = sData + AppConfig.posCode + "\r\n";
        boolean flag = false;
        //先发送整单要求记录
        for (int i = 0; i < this.orderItems.size(); ++i) {
            if (!((OrderItem) this.orderItems.get(i)).type.equals(AppConfig.flagZero) || !((OrderItem) this.orderItems.get(i)).dishId.equals(AppConfig.padding)) continue;
            String newReq = ((OrderItem) this.orderItems.get(i)).newRequire.trim();
            newReq = newReq.length() > 0 ? newReq : ((OrderItem) this.orderItems.get(i)).requestId;
            // The requirement line's widths add up to 46 characters before CRLF (8+6+5+13+3+2+9);
            // the placeholder line adds a 9-wide price, for 55.
            sData = new StringBuilder(sData)
                    .append(codecUtils.padToBytes(AppConfig.tableId, 8)) //桌号
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).dishId, 6)) //菜品代码
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).number, 5)) //份数
                    .append(codecUtils.padToBytes(newReq, 13)) //要求代码
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).comboId, 3)) //套餐代码
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).waitFlag, 2)) //等叫标记
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).time, 9))
                    .append("\r\n").toString();
            flag = true;
            break;
        }
        if (!flag) {
            sData = new StringBuilder(sData)
                    .append(codecUtils.padToBytes(AppConfig.tableId, 8)) //桌号
                    .append(codecUtils.padToBytes(AppConfig.padding, 6))
                    .append(codecUtils.padToBytes(AppConfig.padding, 5))
                    .append(codecUtils.padToBytes(AppConfig.padding, 13))
                    .append(codecUtils.padToBytes(AppConfig.padding, 3))
                    .append(codecUtils.padToBytes(AppConfig.padding, 2))
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(0)).time, 9))
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(0)).price, 9)) //单价
                    .append("\r\n").toString();
        }
        //再发送每一个点菜记录
        for (int i = 0; i < this.orderItems.size(); ++i) {
            if (!((OrderItem) this.orderItems.get(i)).type.equals(AppConfig.flagZero) || ((OrderItem) this.orderItems.get(i)).dishId.equals(AppConfig.padding)) continue;
            String newReq = ((OrderItem) this.orderItems.get(i)).newRequire.trim();
            newReq = newReq.length() > 0 ? newReq : ((OrderItem) this.orderItems.get(i)).requestId;
            //有变菜时发送变菜代码
            String dish = ((OrderItem) this.orderItems.get(i)).changeDishId;
            dish = dish != null && dish.trim().length() > 0 ? dish.trim() : ((OrderItem) this.orderItems.get(i)).dishId;

            // Each dish line's widths add up to 122 before CRLF: 8, 6, 5, 13, 3, 2, 9, 10, 5, 5,
            // 49, 2 and 5. newReq appears twice, once at width 13 and once at width 49.
            sData = new StringBuilder(sData)
                    .append(codecUtils.padToBytes(AppConfig.tableId, 8)) //桌号
                    .append(codecUtils.padToBytes(dish, 6)) //菜品代码
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).number, 5)) //份数
                    .append(codecUtils.padToBytes(newReq, 13)) //要求代码
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).comboId, 3)) //套餐代码
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).waitFlag, 2)) //等叫标记
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).time, 9))
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).price, 10)) //单价
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).guestNumber, 5))
                    .append(codecUtils.padToBytes("               ", 5))
                    .append(codecUtils.padToBytes(newReq, 49))
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).freeFlag, 2)) //赠菜标记
                    .append(codecUtils.padToBytes(((OrderItem) this.orderItems.get(i)).comboId, 5)) //套餐代码
                    .append("\r\n").toString();
        }

        int dataLength = sData.length();
        int pageCount = (dataLength - 1) / AppConfig.bufferSize;
        this.sendCommand((byte) 8, sData);
    }

    /**
     * Opens the discount chooser: five fixed choices at indices 0 to 4, then one code--name entry
     * per discount solution. With three solutions the list has 8 entries and solution i sits at i
     * + 5. discountType is reset to 0 to match the preselected first entry. discountEdit takes the
     * amount, up to 10 characters, and SendOrderListener receives the labels array.
     */
    static void showDiscountDialog(DishOrderView view) {
        if (AppConfig.sessionToken.length() == 0) {
            view.showLogin();
            return;
        }
        view.discountType = 0;
        String[] discountLabels = new String[view.discountItems.size() + 5];
        discountLabels[0] = DialogXmlHelper.findValueByKey("BtnMoLin");
        discountLabels[1] = DialogXmlHelper.findValueByKey("BtnStaDiscount");
        discountLabels[2] = DialogXmlHelper.findValueByKey("BtnAllDiscount");
        discountLabels[3] = DialogXmlHelper.findValueByKey("BtnMember");
        discountLabels[4] = DialogXmlHelper.findValueByKey("BtnCancelDiscount");
        for (int i = 0; i < view.discountItems.size(); ++i) {
            discountLabels[i + 5] = ((CodeNameItem) view.discountItems.get(i)).getCode() + "--" + ((CodeNameItem) view.discountItems.get(i)).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(view.context);
        builder.setTitle(DialogXmlHelper.findValueByKey("DOPR_select_dicount"));
        builder.setSingleChoiceItems(discountLabels, 0, new DiscountChoiceListener(view));
        builder.setView(view.discountEdit = new EditText(view.context));
        builder.setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new SendOrderListener(view, discountLabels));
        builder.setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"), new DishOrderDismissListener(view));

        builder.create().show();
        MessageFormatter.showKeyboard(view.discountEdit);
        view.discountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        view.discountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        view.discountEdit.setHint(DialogXmlHelper.findValueByKey("DOPR_enter_discountmount"));
        view.discountEdit.setTextSize(20.0F);
    }

    /**
     * Prints a receipt through AppConfig.printer. It prints only when logged in and
     * AppConfig.printerBound is set. Any exception abandons the rest of the ticket.
     */
    static void showSettingsDialog(DishOrderView view) {
        if (AppConfig.sessionToken.length() == 0) {
            view.showLogin();
        } else if (AppConfig.printerBound) {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The print time is fixed to GMT+08 whatever zone the device uses.
            sdr.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            String today = sdr.format(new Date(System.currentTimeMillis()));
            String str, title;
            try {
                AppConfig.printer.setAlignment(1); // 置|居中
                AppConfig.printer.setBold(true); // 粗體
                AppConfig.printer.setTextSize(29);
                AppConfig.printer.printText(AppConfig.companyName+"\n");
                AppConfig.printer.setAlignment(1); // 置|居中
                AppConfig.printer.setBold(true); // 粗體
                AppConfig.printer.setTextSize(32);
                title = DialogXmlHelper.findValueByKey("StrGuestBill");
                AppConfig.printer.printText(title+"\n");

                AppConfig.printer.feedLines(1); // 单行

                AppConfig.printer.setAlignment(1); // 置|居中
                AppConfig.printer.setBold(true); // 粗體
                AppConfig.printer.setTextSize(28);//加大字體
                AppConfig.printer.printText(DialogXmlHelper.findValueByKey( "Comm_table")+AppConfig.tableName+"\n");

                AppConfig.printer.setAlignment(0); // 靠左
                AppConfig.printer.setBold(false);
                AppConfig.printer.setTextSize(24);
                str="Dev:"+AppConfig.posCode+"  Staff:"+AppConfig.sessionToken;
                AppConfig.printer.printText(str+"\n");

                AppConfig.printer.setAlignment(0); // 靠左
                AppConfig.printer.setBold(false);
                AppConfig.printer.setTextSize(24);
                String tableString = view.summaryText.getText().toString();
                String str0, strLastNo, barcodeText;
                String[] strRtn = tableString.split("\n");
                if (strRtn!=null && strRtn.length>2) {
                    String firstLine = strRtn[0];
                    int length = strRtn[0].length();
                    barcodeText = firstLine.substring(length - 7);
                    String[] parts = strRtn[1].split(",");
                    if (parts!=null && parts.length>2) {
                        str0 = parts[0] + ", " + parts[1];
                        strLastNo = parts[2];
                    } else {
                        str0 = strRtn[1];
                        strLastNo = "";
                    }
                    AppConfig.printer.printText(strRtn[0]+"\n");

                    AppConfig.printer.setBold(true); // 粗體
                    AppConfig.printer.setTextSize(26);//加大字體
                    AppConfig.printer.printText(str0 + "\n");
                } else {
                    // With two lines or fewer the whole summary prints as one block, and no
                    // barcode or separate number is printed.
                    AppConfig.printer.printText(tableString+"\n");
                    barcodeText = "";
                    strLastNo = "";
                }

                if (strLastNo.length()>0){
                    AppConfig.printer.setAlignment(1); // 置|居中
                    AppConfig.printer.setBold(true); // 粗體
                    AppConfig.printer.setTextSize(28);//加大字體
                    AppConfig.printer.printText(strLastNo+"\n");
                }

                AppConfig.printer.setAlignment(0); // 靠左
                AppConfig.printer.setBold(false);
                AppConfig.printer.setTextSize(24);
                str="Print Time:"+today;
                AppConfig.printer.printText(str+"\n");

                AppConfig.printer.setAlignment(0); // 靠左
                AppConfig.printer.setBold(false);
                AppConfig.printer.setTextSize(24);
                AppConfig.printer.printText("--------------------------------\n");

                if (view.orderItems != null) {
                    for(int i=0;i<view.orderItems.size();i++) {
                        // Each row prints the name with its requirements in parentheses, then the
                        // count, then reqPrice rather than a line total, using width values 5, 1
                        // and 2.
                        str = ((OrderItem) view.orderItems.get(i)).dishName + "(" + ((OrderItem) view.orderItems.get(i)).requestName +((OrderItem) view.orderItems.get(i)).newRequire+ ")";
                        String[] value = {str, ((OrderItem) view.orderItems.get(i)).number, "" + ((OrderItem) view.orderItems.get(i)).reqPrice};
                        int[] width = {5, 1, 2};
                        int[] align = {0, 1, 2};

                        AppConfig.printer.printRow(value, width, align);
                    }
                }

                AppConfig.printer.setAlignment(0); // 靠左
                AppConfig.printer.setBold(false);
                AppConfig.printer.setTextSize(24);
                AppConfig.printer.printText("--------------------------------\n");

                AppConfig.printer.setAlignment(1); // 置|居中
                AppConfig.printer.setBold(true); // 粗體
                AppConfig.printer.setTextSize(25);
                // The closing line is AppConfig.cityName, taken from sPara8 in the constructor.
                str =  AppConfig.cityName;
                AppConfig.printer.printText(str+"\n");

                if (barcodeText.length()>0) {
                    AppConfig.printer.setAlignment(1); // 置|居中
                    AppConfig.printer.setBold(false);
                    AppConfig.printer.setTextSize(24);
                    AppConfig.printer.printBarcode(barcodeText, 4, 80, 2);
                }

                AppConfig.printer.feedLines(3);
            } catch (Exception bce) {
                bce.printStackTrace();
            }
        }
    }

    /**
     * Turns the checked requirements into codes and names and stores them on the table's
     * whole-bill requirement row, the row whose sDishID equals AppConfig.padding. It updates that
     * row if one exists, or else inserts one as a local (flagZero) row with count 0 and price 0,
     * then reloads and redraws the list. Two connections to the order database are open at the
     * same time, one for writing and one for the lookup.
     */
    public void saveRequire() {
        int _id =0,sDishID =0;

        OrderDatabaseHelper dbHelper; //暂时放到这里方便查询，结束时释放掉
        SQLiteDatabase db, wdb;
        Cursor cursor;
        requireCodes = "";    //要求最终代码
        requireNames = "";    //要求最终名称

        for (int i = 0; i < requireLabels.length; i++) {
            if (requireChecked[i]) {
                // The first 3 characters of a label are the code and the rest is the name; a label
                // shorter than 3 characters would make substring throw.
                requireCodes = requireCodes + requireLabels[i].substring(0, 3);
                requireNames = requireNames + requireLabels[i].substring(3);
            }

        }

        String itemCode = requireCodes;
        String itemName = requireNames;

        wdb = new OrderDatabaseHelper(context, "ylhtzn.db", null, 23).getWritableDatabase(); //打开写入实例
        int isFlag = 0; //判断整单要求记录是否存在（0为不存在）
        String tableId = AppConfig.tableId;
        // 查询pin桌的购物车
        dbHelper = new OrderDatabaseHelper(context, "ylhtzn.db", null, 23);
        db = dbHelper.getWritableDatabase();
        String selection = "sTableID=?";

        String[] selectionArgs = {tableId};
        // All rows share the same sTableID, so this sort does not fix an order; the first padding
        // row found is the one updated.
        cursor = db.query("I_Order", new String[]{"_id", "sDishID"}, selection, selectionArgs, null, null, "sTableID DESC");

        //用列名来取得索引值
        _id = cursor.getColumnIndexOrThrow("_id");
        sDishID = cursor.getColumnIndexOrThrow("sDishID");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            orderId = cursor.getString(_id);
            String dishID = cursor.getString(sDishID);
            if (dishID.equals(AppConfig.padding)) {
                isFlag = 1;
                break;
            }
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        if (isFlag != 0) {
            String[] orderSelectionArgs = {orderId};
            try {
                //初始化数据库插入参数
                ContentValues values = new ContentValues();
                //更新数据库数据
                values.put("sRequestID", itemCode);
                values.put("sRequestName", itemName);
                wdb.update("I_Order", values, "_id=?", orderSelectionArgs);
                // The update happens before the 100 ms pause, so an interruption only skips the
                // wait.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                wdb.close();
                System.out.print(e.toString());
            }

        } else {
            //初始化数据库插入参数
            ContentValues values = new ContentValues();
            values.put("sTableID", AppConfig.tableId); //取出桌号
            values.put("sDishTypeID", " ");
            values.put("sDishID", AppConfig.padding);
            values.put("sDishName", " ");
            values.put("sNumber", "0"); //取出份数0
            values.put("sPrice", "0");
            values.put("sRequestID", itemCode); //取出要求代码
            values.put("sRequestName", itemName); //取出要求名称
            values.put("sComboID", " ");
            values.put("sComboName", " ");
            values.put("sWaitFalg", " ");
            values.put("sTime", " ");
            values.put("sPic", " ");
            values.put("iType", AppConfig.flagZero);
            values.put("sHostDBKey", " ");
            values.put("sFreeFlag", " ");//1赠菜/空格正常
            values.put("sHadSubmitFlag", " ");
            values.put("sUnit", "");
            // Only the insert path writes newRequire; updating an existing row keeps its earlier
            // sNewReq.
            values.put("sNewReq", newRequire);//即时要求
            wdb.insert("I_Order", "_id", values);
        }

        wdb.close();
        //刷新订单显示列表
        loadOrders();
        refreshList();
    }

    /**
     * With commMode 2 the login dialog is shown in place. Otherwise UserLogin is started as an
     * activity. When AppConfig.password equals "0000", the field hints are not set.
     */
    public void showLogin()
    {
        if (AppConfig.commMode == 2) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View dialogView = inflater.inflate(R.layout.dialog, null);
            String titleKey;
            if (AppConfig.password.equals("0000")) {
                titleKey = "Comm_login_title";
            } else {
                EditText userEdit = (EditText) dialogView.findViewById(R.id.username_edit);
                EditText pwdEdit = (EditText) dialogView.findViewById(R.id.password_edit);
                userEdit.setHint(DialogXmlHelper.findValueByKey("DOPR_default_user"));
                pwdEdit.setHint(DialogXmlHelper.findValueByKey("DOPR_default_pwd"));
                titleKey = "DOPR_login_title2";
            }

            String title = DialogXmlHelper.findValueByKey(titleKey);
            // dialogView goes to LoginDialogClickListener so the entered values can be read from
            // its fields.
            AlertDialog.Builder builder = (new AlertDialog.Builder(this.context)).setTitle(title).setView(dialogView);
            builder.setPositiveButton("OK", new LoginDialogClickListener(this,dialogView));
            builder.setNegativeButton("Cancel", new ClearCommDialogListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Intent intent = new Intent(this.context, UserLogin.class);
            this.context.startActivity(intent);
        }
    }

    /**
     * Flips this view's waitFlag, writes it to sWaitFalg of every listed local row, then reloads
     * and redraws. The flag is not read from the rows, so a fresh view's first call writes 1 even
     * where rows already hold 1. In non-submitted mode no local rows are listed, so nothing is
     * written. Each row update is followed by a 100 ms pause, so 10 rows block the calling thread
     * for about a second.
     */
    public void toggleWaitFlag() {
        SQLiteDatabase wdb;
        wdb = new OrderDatabaseHelper(context, "ylhtzn.db", null, 23).getWritableDatabase(); //打开写入实例

        if (waitFlag == 0) {
            waitFlag = 1;
        } else {
            waitFlag = 0;
        }

        if (orderItems != null) {
            int count = orderItems.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (((OrderItem) orderItems.get(i)).type.equals(AppConfig.flagZero)) {
                        String[] tableId = {((OrderItem) orderItems.get(i)).id};
                        try {
                            //初始化数据库插入参数
                            ContentValues values = new ContentValues();
                            //更新数据库数据
                            values.put("sWaitFalg", "" + waitFlag);
                            wdb.update("I_Order", values, "_id=?", tableId);
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            System.out.print(e.toString());
                        }
                    }
                }
            }
        }

        wdb.close();

        //刷新订单显示列表
        loadOrders();
        refreshList();
    }

    /**
     * Uses the fixed English title Info and button OK, unlike showMessage, which uses localized
     * texts.
     */
    public void showInfo(String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(info);
        builder.setTitle("Info");
        builder.setPositiveButton("OK", new OrderMessageDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * General message dialog for server replies and validation messages; its title and button text
     * come from DialogXmlHelper keys.
     */
    public void showMessage(String message)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"))
                .setMessage(message)
                .setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"),new ConfirmDismissListener(this));
        builder.show();
    }

}
