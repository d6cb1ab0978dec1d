/*
 * Settings screen that edits the server address, port, device id and picture mode, stores them in
 * table I_lParameter of ylhtzn.db, and downloads files from the server. loadParameters copies the
 * first row of that table into static AppConfig fields. Each save method checks that a row exists,
 * updates every row, and then reloads AppConfig from the database. The static fetch helpers do
 * blocking HTTP downloads from the IP currently typed in serverIpEdit, on port
 * AppConfig.serverPort + 1, into /ylht/ through FileStore. They report the outcome only as a
 * boolean. onCreate wires every button to its listener class and creates the handler last.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MySystemConfigure extends Activity {

    public final static int INITIAL_STATE = 0;

    /**
     * Canonicalising both paths resolves "." and ".." before the prefix test. For example,
     * "/ylht/" plus "menu/a.jpg" becomes "/ylht/menu/a.jpg" and passes, while "../etc/x" becomes
     * "/etc/x" and fails. The appended separator means a name that resolves to the folder itself,
     * or to a sibling such as "/ylhtx", is rejected.
     */
    private static boolean isInsideFolder(String folder, String name) throws IOException {
        File base = new File(folder).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    /**
     * Returns false without any network access when the name is null or resolves outside /ylht/.
     * Otherwise it downloads the file from the server root and replaces the local copy. Any
     * exception, including timeouts (2 s connect, 6 s read), yields false instead of propagating.
     */
    static boolean fetchFile(final MySystemConfigure configure, String filename) {
        boolean ret = true;
        try {
            if (filename == null || !isInsideFolder("/ylht/", filename)) {
                return false;
            }
            String ip;
            int port;
            ip = configure.serverIpEdit.getText().toString();
            // The file server listens one port above the configured service port, so a configured
            // port of 8000 downloads from 8001.
            port = AppConfig.serverPort + 1;

            String url = "http://" + ip + ":" + port + "/" + filename;
            URL urlObj = new URL(url);
            URLConnection conn = urlObj.openConnection();
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(6000);
            conn.connect();

            InputStream is = conn.getInputStream();
            FileStore fs = new FileStore();
            String relativePath = "/ylht/";
            if (fs.fileExists(relativePath, filename)) {
                fs.deleteFile(relativePath, filename);
            }
            // Success requires appendStreamToFile to return non-null. A null result and a thrown
            // exception both produce false.
            ret = fs.appendStreamToFile(relativePath, filename, is) != null;
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }
    
    /**
     * Downloads the fixed database file from the server root into /ylht/. The name is constant, so
     * no path check is needed. It gets longer timeouts than the single-file fetches (3 s connect,
     * 20 s read).
     */
    static boolean fetchDatabase(final MySystemConfigure configure) {
        boolean ret = true;
        try {
            String ip;
            int port;
            ip = configure.serverIpEdit.getText().toString();
            port = AppConfig.serverPort + 1;

            String url = "http://" + ip + ":" + port + "/" + "AirWorkRMS_Mobile.db";
            URL urlObj = new URL(url);
            URLConnection conn = urlObj.openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(20000);
            conn.connect();

            InputStream is = conn.getInputStream();
            FileStore fs = new FileStore();
            String relativePath = "/ylht/";
            // The existing database copy is deleted before the new stream is written, so a failed
            // download leaves no old copy in place.
            if (fs.fileExists(relativePath, "AirWorkRMS_Mobile.db")) {
                fs.deleteFile(relativePath, "AirWorkRMS_Mobile.db");
            }
            ret = fs.appendStreamToFile(relativePath, "AirWorkRMS_Mobile.db", is) != null;
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Works like fetchFile, except the server path gets a /DishInfo/ prefix while the local copy
     * is still stored directly under /ylht/ with the same name.
     */
    static boolean fetchDishInfo(final MySystemConfigure configure, String filename) {
        boolean ret = true;
        try {
            if (filename == null || !isInsideFolder("/ylht/", filename)) {
                return false;
            }
            String ip;
            int port;
            ip = configure.serverIpEdit.getText().toString();
            port = AppConfig.serverPort + 1;

            String url = "http://" + ip + ":" + port + "/DishInfo/" + filename;
            URL urlObj = new URL(url);
            URLConnection conn = urlObj.openConnection();
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(6000);
            conn.connect();

            InputStream is = conn.getInputStream();
            FileStore fs = new FileStore();
            String relativePath = "/ylht/";
            if (fs.fileExists(relativePath, filename)) {
                fs.deleteFile(relativePath, filename);
            }
            ret = fs.appendStreamToFile(relativePath, filename, is) != null;
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * The return value reflects only the state at call time; the method does not wait for the user
     * to answer the dialog. OK goes to WifiSettingsListener and Cancel to
     * CancelDialogClickListener. Because it shows a dialog, it must run on the UI thread.
     */
    static boolean isNetworkAvailable(MySystemConfigure activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean flag = false;
        // A null active network counts as unavailable, leaving flag false.
        if (connectivity.getActiveNetworkInfo() != null) {
            flag = connectivity.getActiveNetworkInfo().isAvailable();
        }
        if (!flag) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(DialogXmlHelper.findValueByKey("Comm_login_title")).
                    setMessage(DialogXmlHelper.findValueByKey("Comm_nwk_openwifi"));
            DialogInterface.OnClickListener listener = new WifiSettingsListener(activity);
            builder.setPositiveButton("OK", listener).setNeutralButton("Cancel",
                    new CancelDialogClickListener(activity)).create();
            builder.show();
        }
        return flag;
    }

    /**
     * Assigned as the last step of onCreate, so it is null until the screen has been built.
     */
    Handler handler;

    private TextView passwordLabel = null;
    private TextView ipLabel = null;
    private TextView portLabel = null;
    private TextView pdaIdLabel = null;
    private TextView picModeLabel = null;
    private Button saveButton = null;
    private Button cancelButton = null;
    Button downloadButton = null;
    private Button testButton = null;
    private Button authButton = null;
    private Button updateApkButton = null;
    Button disInfoButton = null;

    EditText serverIpEdit = null;
    EditText serverPortEdit = null;
    EditText passwordEdit = null;
    EditText pdaIdEdit = null;
    EditText picModeEdit = null;

    private Thread fileDownloadThread = null;
    private Thread pictureReceiveThread = null;

    TextView infoText = null;
    /**
     * appendLog only grows this string; no code in this class copies it into infoText.
     */
    String logText = "";

    void appendLog(String text) {
        logText += text;
    }

    /**
     * Static wrapper so code holding only a reference to this activity can append to the log.
     */
    static void appendInfo(MySystemConfigure configure, String text) {
        configure.appendLog(text);
    }

    AppUpdater serverLink;

    /**
     * Each call starts a fresh thread and overwrites the field; a thread started earlier keeps
     * running unreferenced.
     */
    public void startFileDownloads() {
        fileDownloadThread = new Thread(new DownloadTask(this));
        fileDownloadThread.start();
    }

    public void startPictureReceive() {
        pictureReceiveThread = new Thread(new PictureReceiveTask(this));
        pictureReceiveThread.start();
    }

    public void showMessage(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"));
        builder.setPositiveButton(DialogXmlHelper.findValueByKey("BtnOK"),
                new ConfigureDismissListener(this));
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String tableId = "";

        if (resultCode == RESULT_OK && requestCode == 1) {
            tableId = AppConfig.tableId;
            AppConfig.password = tableId;
            if (loadParameters()) {
                OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(MySystemConfigure.this,
                        "ylhtzn.db", null, 23);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("sTableFixID", tableId);
                db.update("I_lParameter", values, null, null);
                db.close();
            }
            // loadParameters reads sPassword into versionDate, not into AppConfig.password, so
            // this reload keeps the table id just set for the message below.
            loadParameters();
            // A table id of "0000" is still saved; only the confirmation message is skipped.
            if (tableId.equals("0000")) {
                return;
            }
            String text = "固定台号：" + AppConfig.password;
            showMessage(text);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //禁止休眠
        Window win = this.getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.systemconfnew);

        // penaltyLog only writes violations to the log. Disk or network access on the main thread,
        // and unclosed SQLite or Closeable objects, are reported without crashing.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmPolicy =
                new StrictMode.VmPolicy.Builder()
                        .detectLeakedSqlLiteObjects()
                        .detectLeakedClosableObjects()
                        .penaltyLog().build();
        StrictMode.setVmPolicy(vmPolicy);

        // Set as soon as the settings screen is created, before any field is filled in.
        AppConfig.loggedIn = true;

        // A background image on external storage overrides the packaged drawable when the file
        // exists.
        File file = new File("/sdcard/ylht/background5.jpg");
        if (!file.exists()) {
            this.getWindow().setBackgroundDrawableResource(R.drawable.bg);
        } else {
            getWindow().setBackgroundDrawable(Drawable.createFromPath("/sdcard/ylht/background5.jpg"));
        }

        passwordEdit = (EditText) this.findViewById(R.id.etsyspassword);
        passwordEdit.setText("");
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)}); // 密码框长度限制
        passwordEdit.setTextSize(15);

        serverIpEdit = (EditText) this.findViewById(R.id.etsysserverip);
        serverIpEdit.setText(AppConfig.serverIp);
        serverIpEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)}); // 服务器IP框长度限制
        serverIpEdit.setTextSize(15);

        serverPortEdit = (EditText) this.findViewById(R.id.etsysserverport);
        serverPortEdit.setText("" + AppConfig.serverPort);
        serverPortEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)}); // 服务器端口框长度限制
        serverPortEdit.setTextSize(15);

        pdaIdEdit = (EditText) this.findViewById(R.id.etsyspdaid);
        pdaIdEdit.setText(AppConfig.posCode);
        pdaIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        pdaIdEdit.setTextSize(15);

        picModeEdit = (EditText) this.findViewById(R.id.etsyspicmode);
        // Uses the same table, ordering and first-row choice as loadParameters, but reads only
        // sPicMode. When the table is empty the edit shows the default "0x0".
        OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(MySystemConfigure.this,
                "ylhtzn.db", null, 23);
        SQLiteDatabase rdb = dbHelper.getWritableDatabase();
        Cursor cursor = rdb
                .query("I_lParameter", null, null, null, null, null,
                        "sPDAID DESC");
        int picModeIndex = cursor.getColumnIndexOrThrow("sPicMode");
        String picModeStr = "0x0";
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            picModeStr = cursor.getString(picModeIndex);
            cursor.close();
            rdb.close();
        } else {
            cursor.close();
            rdb.close();
        }
        picModeEdit.setText(picModeStr);
        picModeEdit.setTextSize(15);
        // The length filter and digit-only key listener are attached after setText, so the stored
        // value is shown as-is; they constrain only later typing to two digits.
        picModeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        picModeEdit.setKeyListener(DigitsKeyListener.getInstance("1234567890"));

        passwordLabel = (TextView) findViewById(R.id.tvsyspassword);
        passwordLabel.setText(DialogXmlHelper.findValueByKey("StrSysConfigurePassword"));
        passwordLabel.setTextSize(15);

        ipLabel = (TextView) findViewById(R.id.tvsysserverip);
        // The label also shows AppConfig.serialNo, so the device identifier is visible while the
        // server IP is entered.
        ipLabel.setText(DialogXmlHelper.findValueByKey("StrSysConfigureIP") + "(MAC[" + AppConfig.serialNo + "])");
        ipLabel.setTextSize(15);

        portLabel = (TextView) findViewById(R.id.tvsysserverport);
        portLabel.setText(DialogXmlHelper.findValueByKey("StrSysConfigurePort"));
        portLabel.setTextSize(15);

        pdaIdLabel = (TextView) findViewById(R.id.tvsyspdaid);
        pdaIdLabel.setText(DialogXmlHelper.findValueByKey("StrSysConfigurePDAID"));
        pdaIdLabel.setTextSize(15);

        picModeLabel = (TextView) findViewById(R.id.tvsyspicmode);
        picModeLabel.setText(DialogXmlHelper.findValueByKey("StrSysTextSize"));
        picModeLabel.setTextSize(15);

        infoText = (TextView) findViewById(R.id.tvsysinfo);
        infoText.setText("       ");
        infoText.setTextSize(15);

        disInfoButton = (Button) findViewById(R.id.btnDisInfo);  // 信息模式
        // The button caption reflects AppConfig.autoSync at the moment the screen is built; it
        // does not change here when the flag changes later.
        disInfoButton.setText(DialogXmlHelper.findValueByKey(AppConfig.autoSync ? "SYS_info_dis" : "SYS_info_close"));
        disInfoButton.setTextSize(15);
        disInfoButton.setOnClickListener(new PasswordModeClickListener(this));

        updateApkButton = (Button) findViewById(R.id.btnupdateapk);
        updateApkButton.setText(DialogXmlHelper.findValueByKey("SYS_update_apk"));
        updateApkButton.setTextSize(15);
        updateApkButton.setOnClickListener(new PasswordCheckListener(this));

        saveButton = (Button) findViewById(R.id.btnsysok);
        saveButton.setText(DialogXmlHelper.findValueByKey("BtnSave"));
        saveButton.setTextSize(15);
        saveButton.setOnClickListener(new SaveClickListener(this));

        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setText(DialogXmlHelper.findValueByKey("BtnCancel"));
        cancelButton.setTextSize(15);
        cancelButton.setOnClickListener(new SystemConfigFinishListener(this));

        testButton = (Button) findViewById(R.id.btntestserver);
        testButton.setText(DialogXmlHelper.findValueByKey("BtnTest"));
        testButton.setTextSize(15);
        testButton.setOnClickListener(new ServerTestClickListener(this));

        authButton = (Button) findViewById(R.id.btnsysauth);
        authButton.setText(DialogXmlHelper.findValueByKey("BtnAuth"));
        authButton.setTextSize(15);
        authButton.setOnClickListener(new RegisterClickListener(this));

        downloadButton = (Button) findViewById(R.id.btnsysdownload);
        downloadButton.setText(DialogXmlHelper.findValueByKey("BtnDownload"));
        downloadButton.setTextSize(15);
        downloadButton.setEnabled(true);
        downloadButton.setOnClickListener(new ConfigSyncClickListener(this));

        handler = new SystemConfigHandler(this);
    }

    /**
     * Returns true only when I_lParameter has at least one row. The row with the highest sPDAID,
     * in descending text order, is copied into AppConfig. getColumnIndexOrThrow throws if any of
     * the five columns is missing. When the table is empty, AppConfig is left untouched.
     */
    final boolean loadParameters() {
        boolean loaded = false;
        OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(MySystemConfigure.this,
                "ylhtzn.db", null, 23);
        SQLiteDatabase rdb = dbHelper.getWritableDatabase();
        Cursor cursor = rdb
                .query("I_lParameter", null, null, null, null, null,
                        "sPDAID DESC");
        int posCodeIndex = cursor.getColumnIndexOrThrow("sPDAID");
        int versionDateIndex = cursor.getColumnIndexOrThrow("sPassword");
        int serverIpIndex = cursor.getColumnIndexOrThrow("sServerIP");
        int serverPortIndex = cursor.getColumnIndexOrThrow("iServerPort");
        int requireIndex = cursor.getColumnIndexOrThrow("sPicMode");

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            AppConfig.versionDate = cursor.getString(versionDateIndex);
            AppConfig.posCode = cursor.getString(posCodeIndex);
            AppConfig.serverIp = cursor.getString(serverIpIndex);
            // The port is stored as text. Integer.parseInt throws NumberFormatException on a
            // non-numeric value, and the exception propagates to the caller.
            AppConfig.serverPort = Integer.parseInt(cursor
                    .getString(serverPortIndex));
            // sPicMode is read here as an int, while onCreate reads the same column as a string
            // for display.
            AppConfig.requireIndex = cursor.getInt(requireIndex);
            cursor.close();
            rdb.close();
            loaded = true;
        } else {
            cursor.close();
            rdb.close();
        }
        return loaded;
    }

    /**
     * Writes "1" or "0" to sInfoMode in every row, but only when a row exists. loadParameters does
     * not read sInfoMode, so the trailing reload leaves AppConfig's info mode as it was.
     */
    public void saveInfoMode(boolean flag) {
        if (loadParameters()) {
            String value = flag ? "1" : "0";
            OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(
                    MySystemConfigure.this, "ylhtzn.db", null,
                    23);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("sInfoMode", value);

            db.update("I_lParameter", values, null, null);
            db.close();
        }
        loadParameters();
    }

    /**
     * All four values are written to every row only when a row exists. The port is saved as the
     * raw string, so a non-numeric port makes the trailing loadParameters throw when it parses
     * iServerPort.
     */
    public void saveParameters(String pdaID, String serverIP,
                               String serverPort, String picMode) {
        if (loadParameters()) {
            OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(
                    MySystemConfigure.this, "ylhtzn.db", null,
                    23);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("sPDAID", pdaID);
            values.put("sServerIP", serverIP);
            values.put("iServerPort", serverPort);
            values.put("sPicMode", picMode);

            db.update("I_lParameter", values, null, null);
            db.close();
        }
        loadParameters();
    }

    /**
     * pic is split only when it has at least 84 characters. Characters 0–31 go to sPara3, 32–63 to
     * sPara5, 64–73 to sPara6 and 74–83 to sPara4. For a 90-character string, characters 84–89 are
     * dropped; a 50-character string leaves all four columns unchanged.
     */
    public void savePicAndText(String pic, String text, String text2) {
        if (loadParameters()) {
            OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(
                    MySystemConfigure.this, "ylhtzn.db", null,
                    23);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            if (pic.length() >= 84) {
                values.put("sPara3", pic.substring(0, 32));
                values.put("sPara5", pic.substring(32, 64));
                values.put("sPara6", pic.substring(64, 74));
                values.put("sPara4", pic.substring(74, 84));
            }

            // Both text arguments are trimmed before storing, so a null argument throws
            // NullPointerException before any update is made.
            values.put("sPara7", text.trim());
            values.put("sPara8", text2.trim());

            // No reload follows this update; loadParameters reads none of these columns anyway.
            db.update("I_lParameter", values, null, null);
            db.close();
        }
    }
}
