/*
 * Holds the app's settings and session state as public static fields that activities and listeners
 * in the package read and overwrite directly, so the values written here are only start-up
 * defaults. For example, DishListItemClickListener sets selectedIndex, showPrices and pendingFlag
 * before opening a dish screen, and ServerTestClickListener reads serverIp and serverPort to open
 * a NetworkTask. The single method turns text into a float and maps an empty string to zero.
 */
package app.emenu.com;

import java.util.List;

import app.printer.ThermalPrinter;

public class AppConfig 
{
    public static ThermalPrinter printer = null;
	public static boolean waiterLoginRequired = true;
	public static String password = "0000";
	public static boolean online = false;
	public static boolean autoSync = true;
	public static String language = "cn";
	public static int lowThreshold = 70;
	public static int highThreshold = 99;
	public static int maxWidth = 240;
	public static int maxHeight = 800;
	public static String cachedCode = "";
	public static String cachedName = "";
	/**
	 * DishListItemClickListener writes the tapped row's position here and uses it straight away as
	 * an index into dishes, so the list rows must follow the order of dishes.
	 */
	public static int selectedIndex = 0;
	public static String comboCode = "";
	public static String orderNo = "";
	public static String currentDishCode = "";
	public static String currentDishName = "";
	public static boolean pendingFlag = false;
	public static String lastInput = "";
	public static String lastOutput = "";

	/**
	 * categories and dishes are not assigned here and stay null until another class sets them, so
	 * dishes must be filled before a dish row is tapped.
	 */
	public static List<UiStringEntry> categories;
	public static List<LoginConfig> dishes;
	public static int textSizeLarge = 20;
    public static int textSizeMedium = 18;
    public static int textSizeSmall = 22;
	
	/**
	 * Returns 0 for an empty string and otherwise defers to Float.valueOf, so "2.5" gives 2.5f.
	 * Blank or non-numeric text such as "abc" throws NumberFormatException, and null throws
	 * NullPointerException from isEmpty.
	 */
	public static float parseFloatOrZero(String input)
    {
        if(input.isEmpty())
            return 0;
        return Float.valueOf(input);
    }
	public static boolean printEnabled = false;
	public static int timeoutSeconds = 120;
	public static int refreshInterval = 70;
	public static String posCode = "001";
	public static String versionDate = "20110101";
	public static String serialNo = "";
	public static String serverIp = "192.168.0.2";
	public static int serverPort = 2000;
	public static String localIp = "127.0.0.1";
	public static String tableId = "0000";
	public static String tableName = "0000";
	public static String sessionKey = "";
	public static String sessionToken = "";
	public static String flagZero = "0";
	public static String flagOne = "1";
	public static String typeA = "01";
	public static String typeB = "02";
	public static String typeC = "53";
	public static String typeD = "54";
	public static String typeE = "09";
	public static int bufferSize = 1024;
	public static String padding = "     ";
	public static String selectedTable = "";
	public static String mask = "##########";
	public static int maxItems = 187;
	public static String companyCode = "80000001";
	public static String contactPhone = "10000002";
	public static int pendingCount = 0;
	public static int pageSize = 20;
	public static String companyName = "示例科技";
	public static String cityName = "深圳市";
	public static String expiryDate = "2014-12-31";
	public static int sessionTimeout = 30;
	public static int heartbeatSeconds = 60;
	public static String deviceId = "YLH1200001";
	public static boolean loggedIn = false;
	public static int commMode = 2;
	public static int wirelessChannel = 0;
	public static List<TableInfo> pendingOrders = null;
	public static boolean showPrices = true;
	public static boolean isOffline = false;
	/**
	 * Unlike the other object fields, session is created when the class loads, so it is non-null
	 * from the start.
	 */
	public static OrderItem session = new OrderItem();
	public static String lastError = "";
	public static String lastMessageText = "";
	public static String lastStatus = "";
	public static boolean isBusy = false;
	public static int displayMode = 2;
	public static ComboDish orderPrinter = null;
	public static String[] requireCodes = null;
	public static int requireIndex = 0;
	public static String lastCardNo = "";
	public static boolean keepScreenOn = false;
	public static String[] dishCodes = null;
	public static String tableFixId = "";
	public static boolean printerBound = false;
}
