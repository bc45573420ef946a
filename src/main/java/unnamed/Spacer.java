/*
 * Empty room between rows; it is never selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Spacer extends LabelItem {
    private final int height;

    public Spacer(int height) {
        super(null, false);
        this.height = height;
    }

    int height(int width) {
        return height;
    }

    void paint(Graphics graphics, int y, int width) {
    }
}
