/*
 * File names: characters a file name can't hold become '_'.
 */
package unnamed;

public final class FileNameUtil {
    public static String clean(String name) {
        StringBuffer cleaned = new StringBuffer(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            cleaned.append(c < ' ' || "\\/:*?\"<>|".indexOf(c) >= 0 ? '_' : c);
        }
        return cleaned.toString();
    }
}
