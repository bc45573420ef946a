/*
 * The main screen: shows the state the settings form hands it, in the palette's colours, and opens
 * the settings form, the colour picker and the photo view.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

/**
 * Shows three status lines (exposure lock, full-screen mode and locale) under a title bar, and
 * routes every command from itself and from the lists it opens through one commandAction. The
 * settings command opens CameraSettingsForm. The colours command lists Palette.names, and picking
 * one opens ColorPickerCanvas on that index. The photos command lists the file names from
 * FileStorage.list(), and picking one reads that file into a PhotoEntry and opens PhotoViewForm.
 * The lock and full-screen fields start from Settings, and post(-100) takes a fresh locale
 * snapshot; refresh() only asks for a repaint, and paint rebuilds the lines from the fields.
 */
public final class CameraScreen extends Canvas implements CommandListener {
    final Display display;
    private final CameraMidlet midlet;
    final Command settingsCommand = new Command(Strings.settingsLabel, Command.SCREEN, 1);
    final Command colorsCommand = new Command(Strings.colorsLabel, Command.SCREEN, 2);
    final Command photosCommand = new Command(Strings.photosLabel, Command.SCREEN, 3);
    private final Command exitCommand = new Command(Strings.exitLabel, Command.EXIT, 4);
    private final Command backCommand = new Command(Strings.backLabel, Command.BACK, 1);
    private List colorList;
    private boolean exposureLock;
    private boolean fullScreen;
    /**
     * CameraMidlet calls StateTracker.reset() before it builds this screen, so the first snapshot
     * is taken after the reset.
     */
    String locale = StateTracker.snapshot();

    public CameraScreen(CameraMidlet midlet) {
        this.midlet = midlet;
        this.display = Display.getDisplay(midlet);
        addCommand(settingsCommand);
        addCommand(colorsCommand);
        addCommand(photosCommand);
        addCommand(exitCommand);
        setCommandListener(this);
        setExposureLock(Settings.get().exposureLock);
        setFullScreenMode(Settings.get().fullScreen);
    }

    public void setExposureLock(boolean on) {
        exposureLock = on;
    }

    public void setFullScreenMode(boolean on) {
        fullScreen = on;
        // The field is kept alongside the Canvas call because lines() reads it to report the mode.
        super.setFullScreenMode(on);
    }

    /** Event -100: the locale changed. */
    public void post(int event, Object arg) {
        if (event == -100) {
            // Events other than -100 are ignored.
            locale = StateTracker.snapshot();
        }
    }

    public void refresh() {
        repaint();
    }

    /** In full-screen mode the commands have no keys, so Fire opens the settings too. */
    protected void keyPressed(int keyCode) {
        if (getGameAction(keyCode) == FIRE) {
            // Passing this as the displayable is harmless, because commandAction tests the command
            // before it looks at the displayable.
            commandAction(settingsCommand, this);
        }
    }

    /** The lines the screen shows. */
    String[] lines() {
        return new String[] {
            Strings.exposureLockState + (exposureLock ? Strings.on : Strings.off),
            Strings.fullScreenState + (fullScreen ? Strings.on : Strings.off),
            Strings.localeState + locale
        };
    }

    protected void paint(Graphics graphics) {
        // paintTitle also clears the whole canvas to the background colour; the +4 leaves a gap
        // under the bar.
        int y = FormScreen.paintTitle(graphics, Strings.appTitle, getWidth(), getHeight()) + 4;
        Font text = FormScreen.font(Font.STYLE_PLAIN, false);
        graphics.setFont(text);
        String[] lines = lines();
        for (int i = 0; i < lines.length; i++) {
            // Each line sits one font height below the previous one: y, y+h, y+2h for the three
            // lines.
            graphics.drawString(lines[i], 4, y + i * text.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    private List list(String title, Vector names) {
        // In an IMPLICIT list, choosing an element sends List.SELECT_COMMAND to this listener.
        // That command matches none of this screen's commands, so it reaches the displayable tests
        // at the end of commandAction.
        List list = new List(title, List.IMPLICIT);
        for (int i = 0; i < names.size(); i++) {
            list.append((String) names.elementAt(i), null);
        }
        list.addCommand(backCommand);
        list.setCommandListener(this);
        display.setCurrent(list);
        return list;
    }

    public void commandAction(Command command, Displayable displayable) {
        // The command tests must come before the displayable tests, since Back from a list arrives
        // with that list as the displayable.
        if (command == exitCommand) {
            midlet.notifyDestroyed();
        } else if (command == settingsCommand) {
            new CameraSettingsForm(display, this);
        } else if (command == colorsCommand) {
            Vector names = new Vector();
            for (int i = 0; i < Palette.names.length; i++) {
                names.addElement(Palette.names[i]);
            }
            // The colour list is remembered so that a later selection can be told apart from a
            // selection in the photo list.
            colorList = list(Strings.colorsLabel, names);
        } else if (command == photosCommand) {
            list(Strings.photosLabel, FileStorage.list());
        } else if (command == backCommand) {
            display.setCurrent(this);
        } else if (displayable == colorList) {
            new ColorPickerCanvas(display, colorList.getSelectedIndex());
        } else {
            // Any displayable that is not the colour list is taken to be the photo list.
            List photos = (List) displayable;
            String url = FileStorage.root() + photos.getString(photos.getSelectedIndex());
            // read() returns null when the file can't be read, and the entry then has hasData
            // false.
            PhotoEntry entry = new PhotoEntry(url, FileStorage.create(url).read());
            new PhotoViewForm(display, photos, entry, entry.name);
        }
    }
}
