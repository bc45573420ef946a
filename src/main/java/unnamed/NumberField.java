/*
 * A row holding a number as text; Fire opens a TextBox, and OK takes the number typed only when it
 * lies within min..max.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Keeps the number as text, shown as the row's value. activate opens a numeric TextBox and
 * remembers the screen it covers. commandAction accepts the typed number on OK only if it parses
 * and lies within min..max, and both OK and Cancel then go back to that screen.
 */
public class NumberField extends LabelItem implements CommandListener {
    private final Display display;
    private final int min;
    private final int max;
    private String value;
    private Displayable previous;
    /**
     * A field so that commandAction can match OK by identity; Cancel is created per box and only
     * reaches the return.
     */
    final Command okCommand = new Command(Strings.okLabel, Command.OK, 1);

    public NumberField(Display display, String title, String text, int min, int max) {
        super(title, false);
        this.display = display;
        this.value = text;
        this.min = min;
        this.max = max;
    }

    public String getValue() {
        return value;
    }

    String value() {
        return value;
    }

    void activate() {
        // NUMERIC with a limit of 6 characters allows at most "999999" or "-99999".
        TextBox box = new TextBox(text, value, 6, TextField.NUMERIC);
        box.addCommand(okCommand);
        box.addCommand(new Command(Strings.cancelLabel, Command.CANCEL, 2));
        box.setCommandListener(this);
        // Saved before the switch so that either command can return to the form.
        previous = display.getCurrent();
        display.setCurrent(box);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) {
            try {
                // An empty box makes parseInt throw, and the catch leaves the value unchanged.
                int number = Integer.parseInt(((TextBox) displayable).getString());
                // Out-of-range input is dropped without notice: with 0..100, typing 150 keeps the
                // old value.
                if (number >= min && number <= max) {
                    // Storing the parsed number normalises the text, e.g. "007" becomes "7".
                    value = Integer.toString(number);
                }
            } catch (NumberFormatException e) {
            }
        }
        display.setCurrent(previous);
    }
}
