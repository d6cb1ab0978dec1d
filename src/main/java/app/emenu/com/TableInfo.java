/*
 * Plain holder for one table's fields with getters and setters; billNo has only a setter. Strings
 * start as "", counts start at 0 and status starts at "0".
 */
package app.emenu.com;

public class TableInfo {
    private String area = "";
    private String id = "";
    private String name = "";
    private int seats = 0;
    private String code = "";
    /**
     * It starts at "0", which getStatus describes as free, so a new TableInfo counts as free until
     * the status is set.
     */
    private String status = "0";
    private String billNo = "";
    /**
     * It defaults to 0, so the guest count is not asked unless this is set to 1.
     */
    private int submitGuest = 0;

    /** The table code (sTableCode). */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The server's status of the table; "0" is free. */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /** 1 when the guest count must be asked when the table opens (bSubmitGuest). */
    public int getSubmitGuest() {
        return submitGuest;
    }

    public void setSubmitGuest(int submitGuest) {
        this.submitGuest = submitGuest;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getArea() {
        return this.area;
    }

    public int getSeats() {
        return this.seats;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }
}
