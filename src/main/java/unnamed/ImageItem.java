/*
 * An image with its caption below; a large image is shown shrunk to the form's width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * shown picks the picture to draw: the original, or a width-fitted copy kept in shrunk and rebuilt
 * only when the width changes. height and paint both call shown, so the row is the picture plus
 * the caption row under it.
 */
public class ImageItem extends LabelItem {
    public boolean large;
    private final Image image;
    private Image shrunk;

    public ImageItem(Image image, String caption) {
        super(caption, false);
        this.image = image;
    }

    Image shown(int width) {
        int w = image.getWidth();
        int h = image.getHeight();
        // Only images flagged large and wider than the form are shrunk.
        if (!large || w <= width) {
            return image;
        }
        if (shrunk == null || shrunk.getWidth() != width) {
            // The aspect ratio is kept: 200x100 at width 100 gives 50. The minimum of 1 covers
            // very flat images.
            int height = Math.max(1, h * width / w);
            int[] source = new int[w * h];
            int[] target = new int[width * height];
            image.getRGB(source, 0, w, 0, 0, w, h);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Nearest-neighbour sampling: target (x,y) takes source column x*w/width and
                    // row y*h/height, so 200 to 100 keeps every second pixel.
                    target[y * width + x] = source[(y * h / height) * w + x * w / width];
                }
            }
            // processAlpha true keeps the alpha that getRGB read.
            shrunk = Image.createRGBImage(target, width, height, true);
        }
        return shrunk;
    }

    int height(int width) {
        return shown(width).getHeight() + super.height(width);
    }

    void paint(Graphics graphics, int y, int width) {
        Image picture = shown(width);
        graphics.drawImage(picture, 0, y, Graphics.TOP | Graphics.LEFT);
        // The caption row is drawn just below the picture.
        super.paint(graphics, y + picture.getHeight(), width);
    }
}
