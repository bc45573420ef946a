/*
 * A row with a set of options; Fire opens them in a List and the one chosen comes back into
 * selectedIndex.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * A row whose value is the text of the chosen option. activate builds an IMPLICIT List of the
 * options, marks the current choice, and remembers the screen that was showing. commandAction then
 * copies the list's selection into selectedIndex and returns to that screen.
 */
public class ChoiceGroup extends LabelItem implements CommandListener {
    public int selectedIndex;
    private final Vector options = new Vector();
    private final Display display;
    private Displayable previous;

    public ChoiceGroup(Display display, String label) {
        super(label, false);
        this.display = display;
    }

    public void addOption(String option) {
        options.addElement(option);
    }

    public void select(int index) {
        selectedIndex = index;
    }

    String value() {
        // An index past the last option shows "" instead of failing, e.g. selectedIndex 3 with
        // three options.
        return selectedIndex < options.size() ? (String) options.elementAt(selectedIndex) : "";
    }

    void activate() {
        List list = new List(text, List.IMPLICIT);
        for (int i = 0; i < options.size(); i++) {
            list.append((String) options.elementAt(i), null);
        }
        if (selectedIndex < options.size()) {
            // The current choice is only pre-marked when it names an existing element of the list.
            list.setSelectedIndex(selectedIndex, true);
        }
        list.setCommandListener(this);
        // Saved before the switch, so the form can be restored after the choice.
        previous = display.getCurrent();
        display.setCurrent(list);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Any command, including the implicit select, takes the list's current selection.
        selectedIndex = ((List) displayable).getSelectedIndex();
        display.setCurrent(previous);
    }
}
