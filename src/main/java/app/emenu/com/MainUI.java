/*
 * Drives the welcome screen of an ordering terminal. onCreate does the startup in order: it reads
 * a keep-screen-on flag from a text file, asks for storage access, binds a printer service and
 * derives a device serial. It then makes sure the parameter table of the local SQLite database has
 * a row, loads that row into AppConfig, parses the UI strings XML for the language, builds the
 * welcome view and starts a background download of the menu database. AppConfig is the state
 * shared with the listener classes and other activities, and the two static helpers take the
 * activity as an argument to reach its private buttons and layout file. Both receivers registered
 * in onCreate are unregistered in onDestroy, which also unbinds the printer service.
 */
package app.emenu.com;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import app.ui.util.DialogXmlHelper;

/**
 * Implements OnGestureListener only so gestureDetector can call back into it; onFling is the only
 * callback that can return true.
 */
public class MainUI extends Activity implements
        android.view.GestureDetector.OnGestureListener {
    /**
     * Account number and PIN read by sendDownloadRequest; this class never assigns them, so they
     * must be set to non-null values before that call.
     */
    String accountNo;
    String accountPin;

    Animation animation;
    ImageProgress batteryView;
    /**
     * Name of the UI strings XML, built as "ui" + language + ".xml", for example "uicn.xml";
     * rebuilt in onCreate and in openTableActivity.
     */
    String currentLayoutFile = "";
    public static final int DEFAULT_MODE = 0;
    Timer timer = null;
    boolean started = false;
    Handler networkHandler = null;
    /**
     * These defaults are replaced in onCreate by the real display size.
     */
    int screenWidth = 240;
    int screenHeight = 320;
    /**
     * Set in onCreate to an optional background image on external storage; the bundled bg resource
     * is used when that file is missing.
     */
    private String hotelImagePath = "";
    String headerText = "";
    String footerText = "";
    /**
     * Text sizes for the welcome text, lowered in onCreate on small screens.
     */
    int primaryTextSize = 20;
    int secondaryTextSize = 18;

    private Button startOrderButton = null;
    private Button clearDishesButton = null;
    Button screenOnButton = null;
    private GestureDetector gestureDetector;
    /**
     * Both receivers hold this activity, are registered in onCreate and must be unregistered in
     * onDestroy.
     */
    private BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver(this);
    private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);
    /**
     * Non-null only when onCreate bound the printer service; onDestroy uses this to decide whether
     * to unbind.
     */
    private ServiceConnection printerConnection;

    /**
     * Picks the button images by AppConfig.language: "tra" gets the tra variants, and every other
     * value, including "cn" and "en", gets the default images. Needs onCreate to have assigned
     * both buttons first.
     */
    static void updateButtonBackgrounds(MainUI mainUI) {
        int resId;
        int resId2;
        if (AppConfig.language.equals("cn")) {
            mainUI.startOrderButton.setBackgroundResource(R.drawable.startorder);
            mainUI.clearDishesButton.setBackgroundResource(R.drawable.clearmenu);
            return;
        }
        if (AppConfig.language.equals("tra")) {
            resId = R.drawable.startordertra;
        } else {
            resId = R.drawable.startorder;
        }
        mainUI.startOrderButton.setBackgroundResource(resId);
        if (AppConfig.language.equals("tra")) {
            resId2 = R.drawable.clearmenutra;
        } else {
            resId2 = R.drawable.clearmenu;
        }
        mainUI.clearDishesButton.setBackgroundResource(resId2);
    }

    /**
     * Opens MyTable only if it is not already running and clears the logged-in flag first. It then
     * reparses the UI strings file for the current language into AppConfig.categories, so a
     * language change made before the call takes effect; a failed parse leaves categories null.
     */
    static void openTableActivity(MainUI mainUI) {
        if (!MyTable.running) {
            AppConfig.loggedIn = false;
            Intent intent = new Intent(mainUI, MyTable.class);
            mainUI.startActivity(intent);
            mainUI.overridePendingTransition(R.anim.translate, R.anim.translate);
            mainUI.currentLayoutFile = "ui" + AppConfig.language + ".xml";
            AppConfig.categories = mainUI.parseXmlLayout(mainUI.currentLayoutFile);
        }
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // requestWindowFeature must run before setContentView below or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        // Scans the config file line by line: a line starting with "screen_on=" and a number above
        // zero, e.g. "screen_on=1", turns keepScreenOn on. A non-numeric value ends the whole scan
        // through the catch, and a missing file leaves the flag unchanged.
        File screenFile = new File("/sdcard/ylht/rmssys.txt");
        String lineText = null;
        if (screenFile.exists()) {
            try (InputStream inputStream = new FileInputStream(screenFile)) {
                InputStreamReader inputStreamReader = new InputStreamReader(
                        inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                while ((lineText = reader.readLine()) != null) {
                    if (lineText.length() >= 1) {
                        if (lineText.contains("screen_on=")) {
                            // contains() has already shown the line holds at least 10 characters,
                            // so substring(0, 10) cannot throw; the key only counts at the very
                            // start of the line.
                            if (lineText.substring(0, 10).equals("screen_on=")) {
                                int screenOnValue = Integer.parseInt(lineText.substring(10));
                                if (screenOnValue > 0) {
                                    AppConfig.keepScreenOn = true;
                                }
                            }
                        }
                    }
                }
            }
            catch (IOException | NumberFormatException e) {
            }
        }

        // The flag keeps the screen lit while this window is visible; it is set before the content
        // view is attached.
        if (AppConfig.keepScreenOn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.welcome);

        // The VM policy logs leaked SQLite and closable objects, which the many database handles
        // opened below would trigger if left open.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .build();
        StrictMode.setThreadPolicy(policy);

        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()

                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build();
        StrictMode.setVmPolicy(vmpolicy);

        String SDCardStatus = Environment.getExternalStorageState();
        if (SDCardStatus.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "ExternalStorage may be use", Toast.LENGTH_SHORT).show();
        }

        // Request code 1024 is shared by both branches. On API 30 and up the all-files-access
        // settings screen opens and its outcome arrives in onActivityResult; below that the
        // runtime permission dialog reports to onRequestPermissionsResult. Startup continues
        // without waiting for either answer.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intent, 1024);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (this instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
                    ((ActivityCompat.RequestPermissionsRequestCodeValidator) this).validateRequestPermissionsRequestCode(1024);
                }
                requestPermissions(storagePermissions, 1024);
            }
        }

        // Binds the external receipt printer service only if no earlier instance left it bound;
        // onDestroy clears printerBound after unbinding so the next start binds again.
        if (!AppConfig.printerBound) {
            Intent intent = new Intent();
            intent.setClassName("recieptservice.com.recieptservice",
                    "recieptservice.com.recieptservice.service.PrinterService");
            printerConnection = new MainServiceConnection(this);
            bindService(intent, printerConnection, Service.BIND_AUTO_CREATE);
        }

        batteryView = (ImageProgress) findViewById(R.id.welcome_battery);
        batteryView.setText("0");
        batteryView.setProgress(0);
        // Each start resets the pending orders list and the session token, so the online login
        // check further down always sees an empty token.
        AppConfig.pendingOrders = new ArrayList<>();
        AppConfig.sessionToken = "";

        // maxWidth is the full display width; maxHeight below is the display height less a status
        // icon height.
        DisplayMetrics dm = this.getApplicationContext().getResources().getDisplayMetrics();
        AppConfig.maxWidth = dm.widthPixels;
        this.screenWidth = AppConfig.maxWidth;
        this.screenHeight = dm.heightPixels;
        SharedPreferences sharedPrefs = this.getSharedPreferences(
                "windSystems", MODE_PRIVATE);
        AppConfig.commMode = sharedPrefs.getInt("communication_mode", 2);
        AppConfig.wirelessChannel = sharedPrefs.getInt("wirelessChannel", 0);
        AppConfig.commMode = 2;
        // Text sizes go by pixel count. 480x800 gives 384000, under 430000, so 18/15. 720x1280
        // gives 921600, between the bounds, so the field defaults 20/18 stay. Above 1048576 the
        // sizes are also 20/18.
        int screenPixels = dm.widthPixels * dm.heightPixels;
        if (screenPixels < 430000) {
            primaryTextSize = 18;
            secondaryTextSize = 15;
        } else if (screenPixels > 1048576) {
            primaryTextSize = 20;
            secondaryTextSize = 18;
        }

        Drawable hotelLogo = this.getResources().getDrawable(
                R.drawable.hotellogo);
        int logoHeight = hotelLogo.getIntrinsicHeight();
        Drawable nextIcon = this.getResources().getDrawable(R.drawable.thenext);
        int nextHeight = nextIcon.getIntrinsicHeight();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date timestamp = new Date();
        String ticketDate = sdf.format(timestamp);
        // A hotel.png placed on external storage replaces the bundled window background.
        hotelImagePath = "/sdcard/ylht/hotel.png";
        File hotelImage = new File(hotelImagePath);
        if (!hotelImage.exists())
            getWindow().setBackgroundDrawableResource(R.drawable.bg);
        else
            getWindow().setBackgroundDrawable(
                    Drawable.createFromPath(hotelImagePath));
        AppConfig.timeoutSeconds = 110;
        AppConfig.refreshInterval = 70;
        AppConfig.lowThreshold = 70;

        Drawable phoneIcon = this.getResources().getDrawable(
                android.R.drawable.stat_sys_phone_call);
        int phoneIconHeight = phoneIcon.getIntrinsicHeight();
        // Usable height is the display height minus the phone call icon's intrinsic height.
        AppConfig.maxHeight = dm.heightPixels - phoneIconHeight;

        String serializedData = "";
        // The serial comes from a network interface address only below API 7; from API 7 on it is
        // built from ANDROID_ID.
        double sdkLevel = Build.VERSION.SDK_INT;

        // Takes the first non-null line printed by cat for the wireless interface, trimmed.
        if (sdkLevel < 7.0) {
            try {
                Process pp = Runtime.getRuntime().exec(
                        "cat /sys/class/net/wlan0/address ");
                InputStreamReader ir = new InputStreamReader(pp
                        .getInputStream());
                LineNumberReader inf = new LineNumberReader(ir);
                String str = "";
                while (str != null) {
                    str = inf.readLine();
                    if (str != null) {
                        serializedData = str.trim();
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Falls back to the wired interface file and keeps its first 17 characters, the length
            // of a colon-separated six-byte address such as "00:11:22:33:44:55". A shorter file
            // makes substring throw, which is caught and leaves the serial empty.
            if (serializedData == null || "".equals(serializedData)) {
                // no wireless address, fall back to the wired interface
                try {
                    FileReader fstream = new FileReader("/sys/class/net/eth0/address");
                    StringBuilder content = new StringBuilder();
                    char[] buffer = new char[4096];
                    int count;
                    while ((count = fstream.read(buffer)) >= 0) {
                        content.append(buffer, 0, count);
                    }
                    String addressText = content.toString();
                    fstream.close();
                    serializedData = addressText.toUpperCase().substring(0, 17);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                serializedData = serializedData.toUpperCase();
            }
        } else if (sdkLevel >= 7.0) {
            // A fixed 17-character prefix guarantees the last 17 characters exist. With a
            // 16-character ANDROID_ID the serial is "G" followed by the upper-cased ID; a shorter
            // ID takes more prefix characters.
            String st = ("1234567890ABCDEFG"
                    + Settings.System.getString(
                                    CatchApplication
                            .getAppContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID).toUpperCase());
            serializedData = st.substring(st.length() - 17);
        } else {
            serializedData = "02:00:00:00:00:00";
        }
        AppConfig.serialNo = serializedData;

        // An empty serial is replaced by a fixed address string, so the hashes built from it below
        // always have input.
        if (AppConfig.serialNo.length() == 0) {
            AppConfig.serialNo = "02:00:00:00:00:00";
        }

        // loadParameters reports whether the parameter table has a row. If it does not, a default
        // row is inserted here and the second call below loads it, so AppConfig is filled either
        // way.
        boolean hasParameters = loadParameters();
        SQLiteDatabase db = new OrderDatabaseHelper(this, "ylhtzn.db", null,
                23).getWritableDatabase();
        if (!hasParameters) {
            ContentValues parameterValues = new ContentValues();
            parameterValues.put("sPDAID", "001");
            parameterValues.put("sEncrpty", "123456789");
            parameterValues.put("sPassword", "20110101");
            parameterValues.put("iDeviceType", "1");
            parameterValues.put("sServerIP", "192.168.0.2");
            parameterValues.put("iServerPort", "2000");
            parameterValues.put("iSN", "1");
            TelephonyManager phoneManager = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String deviceModel = "";
            try {
                deviceModel = android.os.Build.MODEL;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String imei = "";
            try {
                imei = phoneManager.getDeviceId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String sdkVersion = "";
            try {
                sdkVersion = android.os.Build.VERSION.SDK;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String releaseVersion = "";
            try {
                releaseVersion = android.os.Build.VERSION.RELEASE;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String cpuAbi = "";
            try {
                cpuAbi = android.os.Build.CPU_ABI;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String para2 = this.getPara2();

            // sPara1 is the MD5 of model, stored sPara2, IMEI, SDK string, CPU ABI, serial and
            // release, joined in that order; a field whose lookup threw stays "" in the
            // concatenation.
            String para1Md5 = new StringCodecUtil().md5Hex(deviceModel + para2
                    + imei + sdkVersion + cpuAbi + AppConfig.serialNo + releaseVersion);
            parameterValues.put("sPara1", para1Md5);
            parameterValues.put("sPara2", "");
            parameterValues.put("sPara3", " ");
            parameterValues.put("sPara4", " ");
            parameterValues.put("sPara5", " ");
            parameterValues.put("sPara6", " ");
            parameterValues.put("sPara7", " ");
            parameterValues.put("sPara8", " ");
            parameterValues.put("sModeVer", "0");
            parameterValues.put("sKMVer", "0");
            parameterValues.put("sDishTypeMode", "0");
            parameterValues.put("sTableFixID", "0000");
            parameterValues.put("sPicMode", "0");
            parameterValues.put("sEmenuMode", "0");
            parameterValues.put("sComboMode", "1");
            parameterValues.put("sInfoMode", "1");
            parameterValues.put("sLanguage", "cn");
            db.insert("I_lParameter", "_id", parameterValues);

        }
        // This handle is closed before loadParameters opens its own.
        db.close();
        loadParameters();

        // The language now comes from the stored row, already limited to cn, en or tra.
        this.currentLayoutFile = "ui" + AppConfig.language + ".xml";
        AppConfig.categories = this.parseXmlLayout(currentLayoutFile);

        Intent settingsIntent = new Intent(this, MySystemConfigure.class);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The settings button starts invisible. It opens MySystemConfigure and is also handed to
        // the double-tap listener and to networkHandler.
        Button settingsButton = new Button(this);
        settingsButton.setTextSize(AppConfig.textSizeLarge);
        settingsButton.setBackgroundResource(R.drawable.seticon);
        settingsButton.setVisibility(View.INVISIBLE);

        // Phone state changes and the app's own battery broadcast drive the two receivers until
        // onDestroy.
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("android.intent.action.PHONE_STATE2");
        stateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        this.registerReceiver(phoneStateReceiver, stateFilter);
        this.registerReceiver(batteryReceiver, new IntentFilter("ylht.emenu.com.MAIN_BATTERY"));

        settingsButton.setOnClickListener(new StartActivityClickListener(this,
                settingsIntent));
        this.addContentView(settingsButton, buttonLayoutParams);

        StringCodecUtil stringCodecUtil = new StringCodecUtil();
        String para2 = this.getPara2();
        String pendingOrdersKey = stringCodecUtil.md5Hex(AppConfig.serialNo + AppConfig.expiryDate
                + headerText + footerText);

        // isExpired is true only when the stored expiry date parses and lies after the current
        // time. On a parse failure it stays false, and when it is false the header gets the
        // Main_no_auth string appended.
        boolean isExpired = false;
        try {
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
            Date parsedDate = ft.parse(AppConfig.expiryDate);
            java.sql.Date expiryDate = new java.sql.Date(
                    System.currentTimeMillis());
            isExpired = parsedDate.after(expiryDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        TextPairLayout welcomeTextView;
        if (!isExpired) {
            welcomeTextView = new TextPairLayout(
                    this, headerText + DialogXmlHelper.findValueByKey("Main_no_auth"),
                    footerText, primaryTextSize, secondaryTextSize);
        } else {
            welcomeTextView = new TextPairLayout(
                    this, headerText, footerText, primaryTextSize,
                    secondaryTextSize);
        }

        welcomeTextView.setGravity(Gravity.BOTTOM);
        this.addContentView(welcomeTextView, layoutParams);

        StringCodecUtil stringCodecUtil2 = new StringCodecUtil();

        String md5Check = stringCodecUtil2.md5Hex(headerText + footerText
                + AppConfig.expiryDate);

        if (!md5Check.equals(this.getPara3())) {
            this.getPara3();
        }

        // Copies the bundled menu database and two other files to external storage. Each copy is
        // skipped when the target already exists, and a failure is only logged.
        try {
            this.copyDatabaseFromAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            this.copyAssetToSdcard("nopic1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            this.copyAssetToSdcard("rmssys.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Tapping the battery view switches the language; the two main buttons get their images
        // from updateButtonBackgrounds.
        screenOnButton = (Button) this.findViewById(R.id.btnScreenOn);
        screenOnButton.setOnClickListener(new ScreenToggleClickListener(this));
        ((ImageProgress) this.findViewById(R.id.welcome_battery))
                .setOnClickListener(new LanguageSwitchListener(this));
        startOrderButton = (Button) this
                .findViewById(R.id.welcome_StartOrder);
        startOrderButton.setOnClickListener(new StartOrderClickListener(this));
        clearDishesButton = (Button) this
                .findViewById(R.id.welcome_clearSelectedDishes);
        clearDishesButton.setOnClickListener(new ClearOrdersClickListener(this));
        // The detector uses this activity as its gesture listener, and double taps go to
        // DoubleTapListener along with the settings button.
        gestureDetector = new GestureDetector(this);
        gestureDetector
                .setOnDoubleTapListener(new DoubleTapListener(this, settingsButton));

        // This handler is passed to each NetworkTask built in sendDownloadRequest.
        networkHandler = new MainUiHandler(this, settingsButton);

        // Offline mode needs a login whenever waiter login is on. Online mode also needs an empty
        // session token, which was reset above, so at this point both cases come down to
        // waiterLoginRequired.
        boolean needLogin = false;
        if (!AppConfig.online)
            needLogin = AppConfig.waiterLoginRequired;
        else
            needLogin = AppConfig.waiterLoginRequired
                    && (AppConfig.sessionToken.length() == 0);
        if (needLogin)
            this.showLoginDialog();

        // Only shows the Wi-Fi prompt when no network is up; the return value is ignored here.
        if (AppConfig.commMode == 2)
            this.isNetworkAvailable();

        String dbTempPath = "/ylht/";
        String dbTempFile = "AirWorkRMS_Mobile.db";
        String url = "http://" + AppConfig.serverIp
                + ":" + String.valueOf(AppConfig.serverPort + 1)
                + "/" + dbTempFile;
        // fetch the latest menu database from the server when it is reachable, off the UI thread;
        // the copy in use is replaced only by a whole download
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL u = new URL(url);
                    URLConnection hc = u.openConnection();
                    hc.setConnectTimeout(3000);
                    hc.setReadTimeout(20000);
                    hc.connect();
                    InputStream i2 = hc.getInputStream();
                    FileStore fileStore = new FileStore();
                    // Deleting a leftover part file first makes the appended stream start from
                    // zero bytes.
                    String partFile = dbTempFile + ".part";
                    if (fileStore.fileExists(dbTempPath, partFile)) {
                        fileStore.deleteFile(dbTempPath, partFile);
                    }
                    File part = fileStore.appendStreamToFile(dbTempPath, partFile, i2);
                    // The rename happens only when the bytes written equal Content-Length, or the
                    // server sent none (-1). Any exception, including a 3 s connect or 20 s read
                    // timeout, is swallowed and leaves the current database file as it is.
                    if (part != null && (hc.getContentLength() < 0 || part.length() == hc.getContentLength())) {
                        part.renameTo(new File(FileStore.basePath + dbTempPath + dbTempFile));
                    }
                }
                catch (Exception e3) {
                }
            }
        }).start();
    }

    /**
     * With commMode 1, the Bluetooth server service is started if not running and login happens in
     * the UserLogin activity. Otherwise a non-cancelable dialog built from R.layout.dialog is
     * shown, so only its OK or Cancel listener can close it.
     */
    public void showLoginDialog() {

        if (AppConfig.commMode == 1) {
            boolean flag = BluetoothServer.isServiceRunning(this);
            if (!flag) {
                Intent servIntent = new Intent(this,
                        BluetoothServer.class);
                this.startService(servIntent);
            }

            Intent loginIntent = new Intent(this, UserLogin.class);
            this.startActivity(loginIntent);
        } else {

            View view = LayoutInflater.from(this).inflate(R.layout.dialog,
                    null);
            AlertDialog loginDialog = new Builder(this)
                    .setInverseBackgroundForced(true)
                    .setTitle(DialogXmlHelper.findValueByKey("Comm_login_title"))
                    .setView(view)
                    .setPositiveButton("OK", new MainLoginListener(this, view))
                    .setNegativeButton("Cancel", new LoginCancelListener(this))
                    .create();

            loginDialog.setCancelable(false);

            loginDialog.show();
        }
    }

    /**
     * Sends only when both account fields are non-empty and a network is active; an empty field
     * reopens the login instead. The message is "DL" padded to 5, the POS code and CRLF, then
     * device ID, account and PIN padded by padToBytes to 11, 5 and 8. It goes out as request type
     * 1 to the stored server address and port.
     */
    public void sendDownloadRequest() {
        if ((accountNo.length() > 0) && (accountPin.length() > 0)) {
            if (isNetworkAvailable()) {
                StringCodecUtil scu = new StringCodecUtil();
                String request = scu.padToBytes("DL", 5) + AppConfig.posCode + "\r\n"
                        + scu.padToBytes(AppConfig.deviceId, 11)
                        + scu.padToBytes(accountNo, 5)
                        + scu.padToBytes(accountPin, 8);
                new NetworkTask(
                        AppConfig.serverIp, AppConfig.serverPort, this,
                        1, request, networkHandler);
            }
        } else {
            this.showLoginDialog();
        }
    }

    //检查Wifi状态
    private boolean isNetworkAvailable() {
        // Returns false and shows a Wi-Fi prompt when there is no active network or it is not
        // available. Any active network type counts, not only Wi-Fi.
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        boolean isWifiOk = true;
        if (info == null) {
            isWifiOk = false;
        }
        if (isWifiOk)
            isWifiOk = connectivity.getActiveNetworkInfo().isAvailable();

        if (!isWifiOk) {
            AlertDialog.Builder builder = new Builder(this)
                    .setTitle(DialogXmlHelper.findValueByKey("Comm_login_title"))
                    .setMessage(DialogXmlHelper.findValueByKey("Comm_nwk_openwifi"));
            builder.setPositiveButton("OK", new WifiOkListener(this))
                    .setNeutralButton("Cancel", new WifiCancelListener(this))
                    .create();
            builder.show();
        }
        return isWifiOk;
    }

    /**
     * Copies the first row of I_lParameter, in descending sPDAID order, into AppConfig and the
     * header and footer fields. getColumnIndexOrThrow throws if any listed column is missing, so
     * the table must carry them all. Returns false and changes nothing when the table is empty.
     */
    private boolean loadParameters() {
        SQLiteDatabase db = new OrderDatabaseHelper(this, "ylhtzn.db", null,
                23).getWritableDatabase();
        Cursor parameterCursor = db.query("I_lParameter", null, null, null,
                null, null, "sPDAID DESC");
        int col1 = parameterCursor.getColumnIndexOrThrow("sPDAID");
        int col2 = parameterCursor.getColumnIndexOrThrow("sPassword");
        int col3 = parameterCursor.getColumnIndexOrThrow("sServerIP");
        int col4 = parameterCursor.getColumnIndexOrThrow("iServerPort");
        int col5 = parameterCursor.getColumnIndexOrThrow("sPara7");
        int col6 = parameterCursor.getColumnIndexOrThrow("sPara8");
        int col7 = parameterCursor.getColumnIndexOrThrow("sPara3");
        int col8 = parameterCursor.getColumnIndexOrThrow("sPara5");
        int col9 = parameterCursor.getColumnIndexOrThrow("sPara6");
        int col10 = parameterCursor.getColumnIndexOrThrow("sPara4");
        int col12 = parameterCursor.getColumnIndexOrThrow("sModeVer");
        int col13 = parameterCursor.getColumnIndexOrThrow("sKMVer");
        int waiterModeCol = parameterCursor.getColumnIndexOrThrow("sWaiterMode");
        int dishTypeModeCol = parameterCursor.getColumnIndexOrThrow("sDishTypeMode");
        int tableFixIdCol = parameterCursor.getColumnIndexOrThrow("sTableFixID");
        int emenuModeCol = parameterCursor.getColumnIndexOrThrow("sEmenuMode");
        int comboModeCol = parameterCursor.getColumnIndexOrThrow("sComboMode");
        int infoModeCol = parameterCursor.getColumnIndexOrThrow("sInfoMode");
        int dishTableWCol = parameterCursor.getColumnIndexOrThrow("iDishTableW");
        int topHCol = parameterCursor.getColumnIndexOrThrow("iTopH");
        int languageCol = parameterCursor.getColumnIndexOrThrow("sLanguage");
        int picModeCol = parameterCursor.getColumnIndexOrThrow("sPicMode");

        String waiterMode;
        String picMode;
        String comboMode;
        String dishTypeMode;
        String emenuMode;
        String infoMode;

        waiterMode = "";
        picMode = "";
        comboMode = "";
        dishTypeMode = "";
        emenuMode = "";
        infoMode = "";
        parameterCursor.moveToFirst();
        if (!parameterCursor.isAfterLast()) {
            AppConfig.versionDate = parameterCursor.getString(col2);
            AppConfig.posCode = parameterCursor.getString(col1);
            AppConfig.serverIp = parameterCursor.getString(col3);
            // A non-numeric port makes parseInt throw, and nothing here catches it.
            int serverPort = Integer.parseInt(parameterCursor.getString(col4));
            AppConfig.serverPort = serverPort;
            headerText = parameterCursor.getString(col5);
            footerText = parameterCursor.getString(col6);
            String license = parameterCursor.getString(col7);
            String hotelToken = parameterCursor.getString(col8);
            AppConfig.expiryDate = parameterCursor.getString(col9);
            AppConfig.deviceId = parameterCursor.getString(col10);
            waiterMode = parameterCursor.getString(waiterModeCol);
            dishTypeMode = parameterCursor.getString(dishTypeModeCol);
            AppConfig.tableFixId = parameterCursor.getString(tableFixIdCol);
            AppConfig.language = parameterCursor.getString(languageCol);
            // Any stored language other than cn, en or tra falls back to cn, so the "ui" +
            // language + ".xml" name always points to one of three files.
            if ((!AppConfig.language.equals("cn"))
                    && (!AppConfig.language.equals("en"))
                    && (!AppConfig.language.equals("tra")))
                AppConfig.language = "cn";
            AppConfig.companyName = headerText;
            AppConfig.cityName = footerText;
            String modeVer = parameterCursor.getString(col12);
            String kmVer = parameterCursor.getString(col13);
            int dishTableW = parameterCursor.getInt(dishTableWCol);
            int topH = parameterCursor.getInt(topHCol);
            AppConfig.requireIndex = parameterCursor.getInt(picModeCol);
            // dishTypeMode must hold a number, or parseInt throws.
            int dishIndex = Integer.parseInt(dishTypeMode);
            emenuMode = parameterCursor.getString(emenuModeCol);
            comboMode = parameterCursor.getString(comboModeCol);
            infoMode = parameterCursor.getString(infoModeCol);

            // A null mode column leaves the matching AppConfig flag at its earlier value; "1" sets
            // the flag and any other value clears it.
            if (waiterMode != null) {
                if (waiterMode.equals("1"))
                    AppConfig.waiterLoginRequired = true;
                else
                    AppConfig.waiterLoginRequired = false;
            }

            if (emenuMode != null) {
                if (emenuMode.equals("1"))
                    AppConfig.online = true;
                else
                    AppConfig.online = false;
            }


            if (infoMode != null) {
                if (infoMode.equals("1"))
                    AppConfig.autoSync = true;
                else
                    AppConfig.autoSync = false;
            }

        } else {
            parameterCursor.close();
            db.close();

            return false;
        }
        parameterCursor.close();
        db.close();

        return true;

    }

    /**
     * Copies an asset in 1 KB blocks only when the target file is missing, so an existing copy is
     * never refreshed. The /sdcard/ylht directory must already exist, which copyDatabaseFromAssets
     * ensures because onCreate runs it first.
     */
    private void copyAssetToSdcard(String assetName) throws IOException {
        String destFilePath = "/sdcard/ylht/" + assetName;
        File destFile = new File(destFilePath);
        if (!destFile.exists()) {
            InputStream is = this.getAssets().open(assetName);
            OutputStream os = new FileOutputStream(destFilePath);
            byte buffer[] = new byte[1024];
            int count;
            try {
                while ((count = is.read(buffer)) > 0) {
                    os.write(buffer, 0, count);
                }
                os.flush();
            } catch (IOException e) {
                // no part-copied file is left to pass for the whole one (the menu database would
                // be taken for the whole one at the next start)
                is.close();
                os.close();
                destFile.delete();
                throw e;
            }

            is.close();
            os.close();
        }
    }

    /**
     * Creates the /ylht/ directory through FileStore if needed, then copies the menu database
     * asset.
     */
    private void copyDatabaseFromAssets() throws IOException {
        FileStore fs = new FileStore();
        String dirPath = "/ylht/";
        if (!fs.dirExists(dirPath)) {
            fs.createDir(dirPath);
        }
        copyAssetToSdcard("AirWorkRMS_Mobile.db");
    }

    /**
     * Reads the same first row as loadParameters and returns its sPara2, or "" when the table is
     * empty; it opens and closes its own database handle.
     */
    private String getPara2() {
        String para2Value = "";
        OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(this,
                "ylhtzn.db", null, 23);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("I_lParameter", null, null, null, null, null,
                "sPDAID DESC");
        int col2 = cursor.getColumnIndexOrThrow("sPara2");

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            para2Value = cursor.getString(col2);
        } else {
            cursor.close();
            db.close();
            return "";
        }
        cursor.close();
        db.close();
        return para2Value;
    }

    /**
     * Works like getPara2 but returns the row's sPara3.
     */
    private String getPara3() {
        String para3Value = "";
        OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(this,
                "ylhtzn.db", null, 23);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query("I_lParameter", null, null, null, null, null,
                "sPDAID DESC");
        int col2 = cursor.getColumnIndexOrThrow("sPara3");

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            para3Value = cursor.getString(col2);
        } else {
            cursor.close();
            db.close();
            return "";
        }
        cursor.close();
        db.close();
        return para3Value;
    }

    /**
     * Parses the named UI strings file, preferring a copy on external storage over the bundled
     * asset. Returns the handler's result list, or null on any exception, including a missing
     * asset.
     */
    public List parseXmlLayout(String layoutFileName) {
        /**
         * SAX parsers use callbacks to notify the client of events. They do
         * not provide useful representation of the data per se, although some
         * parsers do provide assistance by building object models or calling
         * back to produce useful applications.
         */
        SAXParserFactory mFactory = SAXParserFactory.newInstance();
        mFactory.setNamespaceAware(true); // the handler matches localName
        try {
            javax.xml.parsers.SAXParser mParser = mFactory.newSAXParser();
            XMLReader mReader = mParser.getXMLReader();
            UiStringXmlHandler xmlHander = new UiStringXmlHandler();
            mReader.setContentHandler(xmlHander);
            // external entities are never loaded
            mReader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });

            String filePath = "/sdcard/ylht/" + layoutFileName;
            InputSource is;
            if (!new File(filePath).exists()) {
                InputStream asset = this.getAssets().open(layoutFileName);
                InputStreamReader inputReader = new InputStreamReader(asset,
                        "UTF-8");
                is = new InputSource(inputReader);
            } else {
                FileInputStream inStream = new FileInputStream(filePath); /* 根据路径读取本地XML文件 */
                InputStreamReader fileReader = new InputStreamReader(inStream,
                        "UTF-8"); /* 处理中文乱码 --InputStreamReader */
                is = new InputSource(fileReader);
            }

            /* 解析文件 - InputSource(InputStream inputStream) */
            try {
                mReader.parse(is);
            } finally {
                // Closing the reader in finally releases the file even when parsing throws.
                is.getCharacterStream().close();
            }
            List results = xmlHander.getResults();
            return results;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    //Add permission callback
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the all-files-access request arrives here with 1024; a refusal just shows a toast
        // and nothing is retried.
        if (requestCode == 1024 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Toast.makeText(this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Unregisters exactly the two receivers registered in onCreate.
        this.unregisterReceiver(phoneStateReceiver);
        this.unregisterReceiver(batteryReceiver);
        if (printerConnection != null) {
            unbindService(printerConnection);
            AppConfig.printerBound = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        Log.i("golf", "fling…");
        // A horizontal fling of more than 40 px in either direction is reported as handled but
        // triggers nothing else; shorter ones return false.
        if ((e1.getX() - e2.getX()) > 40)
            return true;
        else if ((e2.getX() - e1.getX()) > 40)
            return true;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Each time the activity returns to the front, sends a command with code 11 on the
        // MAIN_BATTERY action that batteryReceiver was registered for.
        DialogXmlHelper.sendCommand(this, 11, "",
                "ylht.emenu.com.MAIN_BATTERY");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both storage permissions must be granted; otherwise only a toast is shown.
        if (requestCode == 1024) {
            if((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                ContextCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            } else {
                Toast.makeText(this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        // Locks portrait orientation on every resume, before super runs.
        if (getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        Log.v("golf", "touched");
        // Every touch goes through the detector, which calls the OnGestureListener methods here
        // and the double-tap listener.
        return gestureDetector.onTouchEvent(me);
    }

    /**
     * Shows a message box titled with the login title string; its OK button is handled by
     * MainUiDismissListener.
     */
    public void showMessageDialog(String text) {
        Builder builder = new Builder(this);
        builder.setMessage(text);

        builder.setTitle(DialogXmlHelper.findValueByKey("Comm_login_title"));
        builder.setPositiveButton("OK", new MainUiDismissListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
