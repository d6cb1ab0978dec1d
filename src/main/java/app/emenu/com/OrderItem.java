/*
 * Plain data holder with public mutable fields. Every text field starts as an empty string, not
 * null, so concatenation and equals work on a fresh item.
 */
package app.emenu.com;

/**
 * One I_Order row: a field for each column that the loaders read, plus the row's tick in the list.
 */
public class OrderItem {
    public String id = "";
    public String tableId = "";
    public String dishTypeId = "";
    public String dishId = "";
    public String dishName = "";
    public String number = "";
    public String price = "";
    public String requestId = "";
    public String requestName = "";
    public String comboId = "";
    public String waitFlag = "";
    public String time = "";
    public String type = "";
    public String hostDbKey = "";
    public String freeFlag = "";
    public String unit = "";
    public String newRequire = "";
    public String changeDishId = "";
    public String changeDishName = "";
    public String dateTime = "";
    public String guestNumber = "";
    /**
     * Extra price of the chosen requirements, 0 until set.
     */
    public float reqPrice = 0.0f;
    /**
     * List tick state; false for every new item.
     */
    public boolean checked = false;
}
