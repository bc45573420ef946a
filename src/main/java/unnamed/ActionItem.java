/*
 * A row that runs execute() on Fire.
 */
package unnamed;

public abstract class ActionItem extends LabelItem {
    public ActionItem(String label) {
        super(label, true);
    }

    public abstract void execute();

    void activate() {
        execute();
    }
}
