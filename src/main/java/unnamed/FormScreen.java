/*
 * A form drawn on a Canvas: items top to bottom in the palette's colours, one of them selected.
 * Up/Down move the selection and scroll so it stays in view, Fire activates it. Back runs onBack,
 * help shows an alert titled getScreenTitle().
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Holds LabelItems in items, plus the selected index and a pixel scroll offset. keyPressed moves
 * the selection over rows that have text, or passes Fire to the selected row, and paint scrolls so
 * that row is fully visible before drawing everything below the title bar. Commands come through
 * commandAction to onCommand; Back runs onBack, then dismiss, then refreshScreen, which shows
 * returnScreen, so a subclass can hook in at any of these steps. The font sizes are static, so
 * every form and CameraScreen share them.
 */
public class FormScreen extends Canvas implements CommandListener {
    /**
     * The label and value text sizes of each option of the settings form's size choice, in its
     * order.
     */
    private static final int[] SIZE_PAIRS = {
        Font.SIZE_SMALL, Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_SMALL,
        Font.SIZE_MEDIUM, Font.SIZE_LARGE, Font.SIZE_SMALL, Font.SIZE_LARGE,
        Font.SIZE_LARGE, Font.SIZE_SMALL, Font.SIZE_LARGE, Font.SIZE_MEDIUM,
        Font.SIZE_SMALL, Font.SIZE_MEDIUM
    };
    /**
     * The defaults equal size option 1 (MEDIUM labels, SMALL values).
     */
    static int labelSize = Font.SIZE_MEDIUM;
    static int valueSize = Font.SIZE_SMALL;

    /**
     * paint and keyPressed cast every element to LabelItem; paint and Fire need at least one item.
     */
    public Vector items = new Vector();
    public Display display;
    public Displayable returnScreen;
    public boolean autoScroll = true;
    public int style = Font.STYLE_PLAIN;
    public MenuCommand backCommand = new MenuCommand(Strings.backLabel, Command.BACK, 1);
    public MenuCommand helpCommand = new MenuCommand(Strings.helpLabel, Command.HELP, 9);
    public boolean lastTint;
    public boolean lastResolution;
    public boolean lastFullScreen;
    public boolean lastIcon;
    public boolean lastFilter;
    private int selected;
    /**
     * How many pixels the item column is shifted up under the title bar.
     */
    private int scroll;

    public FormScreen(Display display, Displayable previous, String title) {
        this.display = display;
        this.returnScreen = previous;
        setTitle(title);
        setCommandListener(this);
    }

    /** Puts a size pair of the settings form's size choice in force. */
    public static void notifySize(int sizeIndex) {
        // Option i reads entries 2i and 2i+1: option 2 gives MEDIUM labels and LARGE values. The
        // table holds seven pairs, so the valid options are 0 to 6.
        labelSize = SIZE_PAIRS[2 * sizeIndex];
        valueSize = SIZE_PAIRS[2 * sizeIndex + 1];
    }

    static Font font(int style, boolean label) {
        return Font.getFont(Font.FACE_SYSTEM, style, label ? labelSize : valueSize);
    }

    public void attach(Display display) {
        display.setCurrent(this);
    }

    /**
     * showNotify runs each time the form is shown; adding a command the Displayable already has
     * does nothing, so the commands are not doubled.
     */
    protected void showNotify() {
        onShow();
    }

    public void onShow() {
        addCommand(backCommand);
        addCommand(helpCommand);
    }

    public void commandAction(Command command, Displayable displayable) {
        // The cast needs every command on a form to be a MenuCommand.
        onCommand((MenuCommand) command, displayable);
    }

    public void onCommand(MenuCommand command, Displayable displayable) {
        if (command == backCommand) {
            onBack();
        } else if (command == helpCommand) {
            Alert help = new Alert(getScreenTitle(), Strings.helpText, null, AlertType.INFO);
            help.setTimeout(Alert.FOREVER);
            // The two-argument setCurrent brings this form back once the alert is closed.
            display.setCurrent(help, this);
        }
    }

    public void onBack() {
        dismiss();
    }

    public void dismiss() {
        refreshScreen();
    }

    /**
     * The end of the Back chain; subclasses that override onBack or dismiss decide whether it is
     * reached.
     */
    public void refreshScreen() {
        display.setCurrent(returnScreen);
    }

    public LabelItem selectedItem() {
        return (LabelItem) items.elementAt(selected);
    }

    public String getScreenTitle() {
        return getTitle();
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == FIRE) {
            // The base LabelItem does nothing on Fire.
            selectedItem().activate();
        } else if (action == UP || action == DOWN) {
            int step = action == UP ? -1 : 1;
            // Searches in the step direction for the next row with text and stops at the ends
            // without wrapping. From row 2 with a Spacer at 3 and text at 4, Down selects 4; if
            // nothing qualifies, the selection stays where it is.
            for (int i = selected + step; i >= 0 && i < items.size(); i += step) {
                if (((LabelItem) items.elementAt(i)).text != null) {
                    selected = i;
                    break;
                }
            }
        }
        // Every key repaints, and the scroll is only adjusted during paint.
        repaint();
    }

    /** Draws a title bar in the palette's colours and returns its height. */
    static int paintTitle(Graphics graphics, String title, int width, int height) {
        Font font = font(Font.STYLE_BOLD, true);
        graphics.setColor(Palette.colors[0]);
        // The whole screen is filled with the background first, then the bar is drawn over it in
        // the selection colour.
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Palette.colors[2]);
        graphics.fillRect(0, 0, width, font.getHeight() + 4);
        graphics.setColor(Palette.colors[1]);
        graphics.setFont(font);
        graphics.drawString(title, 4, 2, Graphics.TOP | Graphics.LEFT);
        // The text sits 2 px below the top of the bar, leaving 2 px under it.
        return font.getHeight() + 4;
    }

    protected void paint(Graphics graphics) {
        int width = getWidth();
        int titleHeight = paintTitle(graphics, getTitle(), width, getHeight());
        int height = getHeight() - titleHeight;
        int top = 0;
        // The selected row's top, in content pixels, is the sum of the heights of the rows above
        // it.
        for (int i = 0; i < selected; i++) {
            top += ((LabelItem) items.elementAt(i)).height(width);
        }
        int bottom = top + selectedItem().height(width);
        // Scroll moves just enough to show the selected row. With 100 px of room, the row at
        // 90..120 and scroll 0, the bottom 120 exceeds 100, so scroll becomes 20.
        if (top < scroll) {
            scroll = top;
        } else if (bottom > scroll + height) {
            scroll = bottom - height;
        }
        // The clip stops scrolled rows from drawing over the title bar.
        graphics.setClip(0, titleHeight, width, height);
        int y = titleHeight - scroll;
        for (int i = 0; i < items.size(); i++) {
            LabelItem item = (LabelItem) items.elementAt(i);
            int itemHeight = item.height(width);
            if (i == selected) {
                graphics.setColor(Palette.colors[2]);
                graphics.fillRect(0, y, width, itemHeight);
            }
            graphics.setColor(Palette.colors[1]);
            item.paint(graphics, y, width);
            y += itemHeight;
        }
    }
}
