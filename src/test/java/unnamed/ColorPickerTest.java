/*
 * Tests the colour picker reached from the host's colours list. pick writes a start colour to both
 * Palette and ColorUtil's store, then chooses that entry to open a ColorPickerCanvas. Each test
 * drives the canvas with keys or commands and checks which screen is shown and whether both
 * palette copies changed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class ColorPickerTest {
    private CameraScreen host;
    private Displayable colors;

    @Before
    public void start() throws Exception {
        host = Emulator.start();
        host.commandAction(host.colorsCommand, host);
        colors = Emulator.current();
    }

    private ColorPickerCanvas pick(int index, int color) {
        Palette.store(index, color);
        ColorUtil.setColor(index, color);
        Emulator.choose(host, index);
        return (ColorPickerCanvas) Emulator.current();
    }

    @Test
    public void aConfirmedColourIsPaintedAndStored() {
        // Starting from black, this key sequence returns to the colours list. 0x0000ff must then
        // be in both the in-memory palette and ColorUtil.load.
        ColorPickerCanvas picker = pick(1, 0x000000);
        picker.keyPressed(Canvas.KEY_NUM4);
        picker.keyPressed(Canvas.KEY_NUM8);
        picker.keyReleased(Canvas.KEY_NUM8);
        picker.keyPressed(Canvas.KEY_NUM5);

        assertSame(colors, Emulator.current());
        assertEquals(0x0000ff, Palette.colors[1]);
        assertEquals(0x0000ff, ColorUtil.load()[1]);
    }

    /** The emulator's screen once the repaints asked for so far are done. */
    private static int[] screen(Canvas shown) {
        // Forces pending paints to finish before the display image is read. Without it, the pixels
        // could still show the previous frame.
        shown.serviceRepaints();
        Image image = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return pixels;
    }

    @Test
    public void number6MovesTheFrameOnScreen() {
        ColorPickerCanvas picker = pick(0, 0xffffff);
        int[] before = screen(picker);
        picker.keyPressed(Canvas.KEY_NUM6);
        assertFalse(Arrays.equals(before, screen(picker)));
        picker.keyPressed(Canvas.KEY_NUM0);
    }

    @Test
    public void gameKeysWrapTheChannelAndTheValueAndCancelKeepsThePalette() {
        // From white, per the test name, three RIGHT presses wrap the channel back to red. UP then
        // takes red past 255 to 0, which gives #00FFFF. Cancel must leave the palette entry white.
        ColorPickerCanvas picker = pick(2, 0xffffff);
        picker.keyPressed(picker.getKeyCode(Canvas.RIGHT));
        picker.keyPressed(picker.getKeyCode(Canvas.RIGHT));
        picker.keyPressed(picker.getKeyCode(Canvas.RIGHT));
        picker.keyPressed(picker.getKeyCode(Canvas.UP));
        picker.keyReleased(0);
        assertEquals("#00FFFF", ColorUtil.toHex(picker.red, picker.green, picker.blue));
        picker.commandAction(picker.cancelCommand, picker);

        assertSame(colors, Emulator.current());
        assertEquals(0xffffff, Palette.colors[2]);
        // Checks that toHex and fromHex round-trip a colour whose three channels all differ.
        assertEquals(0x12ab0f, ColorUtil.fromHex(ColorUtil.toHex(0x12, 0xab, 0x0f)));
    }
}
