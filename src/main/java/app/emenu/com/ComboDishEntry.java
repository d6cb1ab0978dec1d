/*
 * Holds one combo dish choice: name, code and price fixed at construction, plus a selected flag
 * that starts false and can be changed.
 */
package app.emenu.com;

class ComboDishEntry
{
    /**
     * Boxed Boolean, so getSelected returns null only after setSelected(null).
     */
    private Boolean selected=false;
    private String name;
    private String code;
    private float price;

    /**
     * The host and title arguments are not stored.
     */
    public ComboDishEntry(MyComboDish host, String title,String name,String codeString,float price)
    {
        this.name=name;
        this.code=codeString;
        this.price=price;
    }

    public Boolean getSelected() {
        return selected;
    }

    public float getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
