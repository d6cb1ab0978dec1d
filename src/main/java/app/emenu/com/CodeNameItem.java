/*
 * Plain holder pairing a code with a display name and a count.
 */
package app.emenu.com;

public class CodeNameItem {
    private String name;
    private String code;
    /**
     * count starts at 0; name and code stay null until set.
     */
    private int count = 0;

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public int getCount() {
        return this.count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
