/*
 * Plain data holder for one dish line. Price and quantity are kept as text, while weight and
 * amount are floats. Every field starts with a non-null default, so the getters of a fresh item
 * return usable values.
 */
package app.emenu.com;

public class DishItem {
    private String code = "";

    private String name = "";

    /**
     * With this default of "0" and the default quantity of "1", an item that was never filled in
     * parses as one unit at zero price.
     */
    private String price = "0";

    private String remark = "";

    private String quantity = "1";

    /**
     * Read and written through isChecked and setChecked.
     */
    private boolean isCked = false;

    private String unit = "";

    private String requireText = "";

    private float weight = 1.0f;

    private String typeName = "";

    private String printName = "";

    private float amount = 0.0F;

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public float getWeight() {
        return this.weight;
    }

    public String getPrice() {
        return this.price;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getRequireText() {
        return this.requireText;
    }

    public float getAmount() {
        return this.amount;
    }

    public boolean isChecked() {
        return this.isCked;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getPrintName() {
        return this.printName;
    }

    /**
     * The setters store the value as given, with no null or format check, so a null passed here
     * comes back from the matching getter.
     */
    public void setCode(String s) {
        this.code = s;
    }

    public void setName(String s) {
        this.name = s;
    }

    public void setTypeName(String s) {
        this.typeName = s;
    }

    public void setQuantity(String s) {
        this.quantity = s;
    }

    public void setWeight(float f) {
        this.weight = f;
    }

    public void setPrice(String s) {
        this.price = s;
    }

    public void setUnit(String s) {
        this.unit = s;
    }

    public void setRequireText(String s) {
        this.requireText = s;
    }

    public void setAmount(float f) {
        this.amount = f;
    }

    public void setChecked(boolean b) {
        this.isCked = b;
    }

    public void setRemark(String s) {
        this.remark = s;
    }

    public void setPrintName(String s) {
        this.printName = s;
    }
}
