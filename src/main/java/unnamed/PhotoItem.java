/*
 * One labelled value of a PhotoEntry; details is the text the copy commands take. A selected row
 * draws its label bold.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public class PhotoItem extends LabelItem {
    public boolean selected;
    public String details;
    private final String value;

    public PhotoItem(String label, String value, int style) {
        super(label, false);
        this.value = value;
        this.style = style;
        this.details = label + ": " + value;
    }

    String value() {
        return value;
    }

    int labelStyle() {
        return selected ? style | Font.STYLE_BOLD : style;
    }
}
