/*
 * The program's clipboard for the text of photo rows.
 */
package unnamed;

public final class Report {
    private static final Report instance = new Report();
    /** The text last copied. */
    public static String clipboard;

    public static Report get() {
        return instance;
    }

    public static void copy(String text) {
        clipboard = text;
    }

    public static String header() {
        return Strings.reportHeader + " " + DateUtil.format(DateUtil.now());
    }
}
