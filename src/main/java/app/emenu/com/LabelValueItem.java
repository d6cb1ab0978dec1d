/*
 * Plain holder of a label, a value, a hint and an enabled flag, with getters and setters and no
 * checks. The strings start null and enabled starts false.
 */
package app.emenu.com;

public class LabelValueItem {
    private String label;
    private String value;
    private String hint;
    private boolean enabled = false;

    public String getLabel() {
        return this.label;
    }

    public String getValue() {
        return this.value;
    }

    public String getHint() {
        return this.hint;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
