/*
 * The colours the screens paint with, taken from ColorUtil at start; store changes one at once.
 */
package unnamed;

public final class Palette {
    public static final String[] names = {"Background", "Text", "Selection"};
    public static final int[] colors = new int[names.length];

    static {
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorUtil.colorOf(i);
        }
    }

    public static void store(int index, int color) {
        colors[index] = color;
    }
}
