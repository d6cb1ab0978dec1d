package app.emenu.com;

/**
 * A code and name pair read from the menu database.
 */
public class AreaInfo extends DishItem2 {
    public String getId() {
        return getCode();
    }
}
