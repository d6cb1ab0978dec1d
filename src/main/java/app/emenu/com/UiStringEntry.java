/*
 * Holds one parsed uistring record: the id attribute and the name text, both null until set.
 */
package app.emenu.com;

public class UiStringEntry {
    private String id;
    private String name;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
