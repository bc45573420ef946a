/*
 * The state the main screen shows from settings: the locale in force, taken at start and again on
 * reset.
 */
package unnamed;

public final class StateTracker {
    private static String locale;

    public static String snapshot() {
        return String.valueOf(locale != null ? locale : System.getProperty("microedition.locale"));
    }

    public static void reset() {
        locale = Settings.get().locale;
    }
}
