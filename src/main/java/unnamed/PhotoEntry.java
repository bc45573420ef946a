/*
 * A photo file read into memory, with the custom names given by rename, kept by photo name.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class PhotoEntry {
    /** The label of each value getValue returns, by index. */
    public static Vector labels = new Vector();
    private static final Hashtable customNames = new Hashtable();

    public String name;
    public String fileName;
    public boolean saved;
    public boolean hasData;
    public byte[] data;

    static {
        labels.addElement("Name");
        labels.addElement("Custom name");
        labels.addElement("File");
        labels.addElement("Size");
    }

    /** The name is the file's own name without its extension: cat for file:///c/cat.png. */
    public PhotoEntry(String fileName, byte[] data) {
        this.fileName = fileName;
        this.name = fileName.substring(fileName.lastIndexOf('/') + 1, fileName.length() - extension().length());
        this.data = data;
        this.hasData = data != null && data.length > 0;
    }

    public static int count() {
        return labels.size();
    }

    /** The value labelled labels[index], or null when the entry has none. */
    public String getValue(int index) {
        switch (index) {
            case 0:
                return name;
            case 1:
                return customName();
            case 2:
                return fileName;
            default:
                return data == null ? null : data.length + " b";
        }
    }

    /** ".png" for file:///c/cat.png, "" when the file name has no extension. */
    public String extension() {
        int dot = fileName.lastIndexOf('.');
        return dot > fileName.lastIndexOf('/') ? fileName.substring(dot) : "";
    }

    public String customName() {
        return (String) customNames.get(name);
    }

    public void clearData() {
        data = null;
        hasData = false;
    }

    /** newName becomes the custom name of the photo called name. */
    public static void rename(String name, String newName) {
        customNames.put(name, newName);
    }
}
