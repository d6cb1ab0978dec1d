/*
 * Mutable bean for one combo member. String fields start as "" and numbers at 0, so a fresh
 * instance returns no nulls. It does no parsing or checking; callers keep related fields
 * consistent.
 */
package app.emenu.com;

/**
 * One member of a combo (rms_bt_ComboDish or a grouped combo's dish), with the quantity, tick and
 * requirements chosen for it.
 */
public class ComboDish {
    private String dishCode = "";
    private String dishName = "";
    private String price = "";
    private String unit = "";
    private String subCode = "";
    /**
     * Kept apart from number, so the typed text and the parsed value can differ; nothing here
     * keeps the two in step.
     */
    private String numberText = "";
    private float number = 0;
    /**
     * Tick state shown in the combo list; false until set.
     */
    private boolean checked = false;
    private String requestId = "";
    private String requestName = "";
    /**
     * Free-text requirement, separate from the chosen requestId and requestName.
     */
    private String newRequest = "";
    /**
     * Price of the chosen requirement, held as a float, while price is a string.
     */
    private float requestPrice = 0;

    public String getDishCode() { return dishCode; }
    public void setDishCode(String s) { dishCode = s; }
    public String getDishName() { return dishName; }
    public void setDishName(String s) { dishName = s; }
    public String getPrice() { return price; }
    public void setPrice(String s) { price = s; }
    public String getUnit() { return unit; }
    public void setUnit(String s) { unit = s; }
    public String getSubCode() { return subCode; }
    public void setSubCode(String s) { subCode = s; }
    /** The quantity as typed (fDishNumber). */
    public String getNumberText() { return numberText; }
    public void setNumberText(String s) { numberText = s; }
    public float getNumber() { return number; }
    public void setNumber(float f) { number = f; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean b) { checked = b; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String s) { requestId = s; }
    public String getRequestName() { return requestName; }
    public void setRequestName(String s) { requestName = s; }
    public String getNewRequest() { return newRequest; }
    /**
     * The setter for newRequest is named setRequestText, so it does not pair by name with
     * getNewRequest.
     */
    public void setRequestText(String s) { newRequest = s; }
    public float getRequestPrice() { return requestPrice; }
    public void setRequestPrice(float f) { requestPrice = f; }
}
