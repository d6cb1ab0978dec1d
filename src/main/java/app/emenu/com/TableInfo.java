package app.emenu.com;

/**
 * Fields start as "" and 0, so getters return null only if a setter was passed null.
 */
public class TableInfo {
    private String area = "";
    private String id = "";
    private String name = "";
    private int seats = 0;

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
