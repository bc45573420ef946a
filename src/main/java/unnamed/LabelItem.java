/*
 * A row of a FormScreen: its text on the left and, for the editors that extend it, their value on
 * the right. Rows without text (Spacer) are skipped by the selection.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class LabelItem {
    public String text;
    public int style;

    public LabelItem(String text, boolean bold) {
        this.text = text;
        this.style = bold ? Font.STYLE_BOLD : Font.STYLE_PLAIN;
    }

    /** The value drawn on the right, or null for none. */
    String value() {
        return null;
    }

    int height(int width) {
        return Math.max(FormScreen.font(style, true).getHeight(), FormScreen.font(style, false).getHeight()) + 4;
    }

    int labelStyle() {
        return style;
    }

    void paint(Graphics graphics, int y, int width) {
        graphics.setFont(FormScreen.font(labelStyle(), true));
        graphics.drawString(text, 4, y + 2, Graphics.TOP | Graphics.LEFT);
        if (value() != null) {
            graphics.setFont(FormScreen.font(style, false));
            graphics.drawString(value(), width - 4, y + 2, Graphics.TOP | Graphics.RIGHT);
        }
    }

    /** Run on Fire while this row is selected. */
    void activate() {
    }
}
