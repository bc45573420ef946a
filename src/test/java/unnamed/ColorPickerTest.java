package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;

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
        ColorPickerCanvas picker = pick(1, 0x000000);
        picker.keyPressed(Canvas.KEY_NUM4);
        picker.keyPressed(Canvas.KEY_NUM8);
        picker.keyReleased(Canvas.KEY_NUM8);
        picker.keyPressed(Canvas.KEY_NUM5);

        assertSame(colors, Emulator.current());
        assertEquals(0x0000ff, Palette.colors[1]);
        assertEquals(0x0000ff, ColorUtil.load()[1]);
    }

    @Test
    public void gameKeysWrapTheChannelAndTheValueAndCancelKeepsThePalette() {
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
        assertEquals(0x12ab0f, ColorUtil.fromHex(ColorUtil.toHex(0x12, 0xab, 0x0f)));
    }
}
