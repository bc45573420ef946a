/*
 * A command of a FormScreen; FormScreen hands it to onCommand.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class MenuCommand extends Command {
    public static final int TYPE_ACTION = Command.SCREEN;

    public MenuCommand(String label, int type, int priority) {
        super(label, type, priority);
    }
}
