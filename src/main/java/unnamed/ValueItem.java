/*
 * An on/off row; Fire toggles value.
 */
package unnamed;

public class ValueItem extends LabelItem {
    public boolean value;

    public ValueItem(String label, boolean value) {
        super(label, false);
        this.value = value;
    }

    /**
     * Text shown for the row's state: Strings.on when value is true, Strings.off otherwise.
     */
    String value() {
        return value ? Strings.on : Strings.off;
    }

    void activate() {
        value = !value;
    }
}
