/*
 * Asks for a folder (a file:/// URL ending in '/'); OK hands it to the handler's savePhoto, and
 * either command returns to returnTo.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class Dialog extends TextBox implements CommandListener {
    private final Display display;
    private final Displayable returnTo;
    private final CommandHandler handler;
    final Command okCommand = new Command(Strings.okLabel, Command.OK, 1);

    /** path null starts at the first file root; show puts the dialog on screen at once. */
    public Dialog(String path, Display display, Displayable returnTo, CommandHandler handler, boolean show) {
        super(Strings.saveTitle, path != null ? path : FileStorage.root(), 256, TextField.ANY);
        this.display = display;
        this.returnTo = returnTo;
        this.handler = handler;
        addCommand(okCommand);
        addCommand(new Command(Strings.cancelLabel, Command.CANCEL, 2));
        setCommandListener(this);
        if (show) {
            display.setCurrent(this);
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            handler.savePhoto(getString());
        }
        display.setCurrent(returnTo);
    }
}
