/*
 * The stored palette colours (RecordStore "colors", read at start) and the arithmetic on packed
 * 0xRRGGBB values.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds the three palette colours (background, text, selection), loaded once from the "colors"
 * record when the class initialises; Palette copies them at its own start. colorOf and setColor
 * read and write that array, and save writes the whole array back. The remaining methods split
 * packed 0xRRGGBB values into components and convert to and from "#RRGGBB".
 */
public final class ColorUtil {
    private static final int[] colors = load();

    public static int colorOf(int index) {
        return colors[index];
    }

    public static void setColor(int index, int color) {
        colors[index] = color;
    }

    public static int red(int color) {
        // Shift binds before &: for 0x99ccff, >>16 gives 0x99, and & 0xff keeps 0x99.
        return color >> 16 & 0xff;
    }

    public static int green(int color) {
        return color >> 8 & 0xff;
    }

    public static int blue(int color) {
        return color & 0xff;
    }

    /** "#RRGGBB". */
    public static String toHex(int red, int green, int blue) {
        // Setting bit 24 forces seven hex digits so that leading zeros survive; substring(1) drops
        // the extra 1. For example, 0,0,255 gives "10000ff", then "#0000FF".
        return "#" + Integer.toHexString(0x1000000 | red << 16 | green << 8 | blue).substring(1).toUpperCase();
    }

    public static int fromHex(String hex) {
        // Drops the '#' and parses the rest in base 16.
        return Integer.parseInt(hex.substring(1), 16);
    }

    public static void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int i = 0; i < colors.length; i++) {
                // Each colour takes four big-endian bytes, 12 bytes for all three.
                out.writeInt(colors[i]);
            }
        } catch (IOException e) {
        }
        Settings.write("colors", bytes.toByteArray());
    }

    static int[] load() {
        // Background, text, selection.
        int[] loaded = {0xffffff, 0x000000, 0x99ccff};
        // With short data, readInt throws EOFException (an IOException) and the catch keeps the
        // colours read so far, with defaults for the rest.
        byte[] data = Settings.read("colors");
        if (data != null) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            try {
                for (int i = 0; i < loaded.length; i++) {
                    loaded[i] = in.readInt();
                }
            } catch (IOException e) {
            }
        }
        return loaded;
    }
}
