/*
 * Lets the user edit one palette color by adjusting its red, green and blue parts, drawn as three
 * vertical bars. The constructor loads the color for colorIndex, starts a background thread and
 * shows the canvas. Key handlers select a channel and set step, while run keeps calling
 * adjustChannel as long as a key is held; step, holdTimer and finished are shared between the
 * handlers and that thread. Confirming writes the color through ColorUtil and Palette and saves
 * it, while cancelling just returns to the previous screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ColorPickerCanvas extends Canvas implements Runnable, CommandListener {
    /**
     * Static and shared by all instances; the size fields are set in the constructor, so paint
     * uses the size captured by the most recent construction.
     */
    public static Font font;
    public static int canvasWidth;
    public static int canvasHeight;

    private Display display;
    public Displayable previousScreen;
    /**
     * 0 is red, 1 green and 2 blue, as read by paint and adjustChannel.
     */
    public int selectedChannel;
    public int red;
    public int green;
    public int blue;
    /**
     * Change per adjustment: 1 or -1 while a key is down, 0 after release, which makes
     * adjustChannel do nothing.
     */
    public volatile int step;
    /**
     * Ticks left before auto-repeat starts; each press sets it to 7, and run decrements it every
     * 35 ms.
     */
    public volatile int holdTimer;
    /**
     * Set by every exit path to stop the run loop.
     */
    public volatile boolean finished;
    private int pendingValue;
    public int colorIndex;
    private int colorValue;
    private int barBottom;
    private int barHeight;
    public Command okCommand = new Command(Strings.okLabel, Command.OK, 1);
    public Command cancelCommand = new Command(Strings.cancelLabel, Command.CANCEL, 99);

    static {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    public ColorPickerCanvas(Display display, int colorIndex) {
        this.display = display;
        // Must be read before setCurrent(this) at the end; read after it, it would return this
        // canvas and closing would leave it on screen.
        this.previousScreen = display.getCurrent();
        this.colorIndex = colorIndex;
        this.colorValue = ColorUtil.colorOf(colorIndex);
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        red = ColorUtil.red(this.colorValue);
        green = ColorUtil.green(this.colorValue);
        blue = ColorUtil.blue(this.colorValue);
        selectedChannel = 0;
        finished = false;
        // The thread starts before the canvas is shown and runs until finished is set.
        new Thread(this).start();
        addCommand(this.okCommand);
        addCommand(this.cancelCommand);
        setCommandListener(this);
        display.setCurrent(this);
    }

    /**
     * Bars span barHeight = height - 50 and end at barBottom = height - 20, and each value is
     * scaled linearly: with height 320 the bars are 270 pixels tall and red 128 fills 270*128/255
     * = 135.
     */
    public final void paint(Graphics graphics) {
        barBottom = canvasHeight - 20;
        barHeight = canvasHeight - 50;
        graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, canvasWidth, canvasHeight);
        graphics.setFont(font);
        String label = ColorUtil.toHex(red, green, blue);
        graphics.setColor(0);
        graphics.setStrokeStyle(Graphics.SOLID);
        graphics.drawRect(2, 2, 15, 15);
        graphics.setColor(red, green, blue);
        graphics.fillRect(4, 4, 12, 12);
        graphics.setColor(0x800000);
        graphics.drawString(label + " " + Palette.names[colorIndex], 20, 5, Graphics.TOP | Graphics.LEFT);
        // Bars sit at width/3 - 10, width/2 and the mirror of the first; width 240 gives x = 70,
        // 120 and 170.
        int redBarX = canvasWidth / 3 - 10;
        int redBarHeight = barHeight * red / 255;
        graphics.setColor(0);
        graphics.setStrokeStyle(Graphics.SOLID);
        graphics.fillRect(redBarX - 2, barBottom - barHeight, 5, barHeight);
        graphics.drawString("R", redBarX, barBottom + 2, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(0xff2020);
        graphics.fillRect(redBarX - 2, barBottom - redBarHeight, 5, redBarHeight);
        // The selected channel gets a dotted frame around its bar and letter.
        if (selectedChannel == 0) {
            graphics.setColor(0);
            graphics.setStrokeStyle(Graphics.DOTTED);
            graphics.drawRect(redBarX - 7, barBottom - barHeight - 5, 15, barHeight + 20);
        }
        int greenBarX = canvasWidth / 2;
        int greenBarHeight = barHeight * green / 255;
        graphics.setColor(0);
        graphics.setStrokeStyle(Graphics.SOLID);
        graphics.fillRect(greenBarX - 2, barBottom - barHeight, 5, barHeight);
        graphics.drawString("G", greenBarX, barBottom + 2, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(0xff00);
        graphics.fillRect(greenBarX - 2, barBottom - greenBarHeight, 5, greenBarHeight);
        if (selectedChannel == 1) {
            graphics.setColor(0);
            graphics.setStrokeStyle(Graphics.DOTTED);
            graphics.drawRect(greenBarX - 7, barBottom - barHeight - 5, 15, barHeight + 20);
        }
        int blueBarX = canvasWidth - (canvasWidth / 3 - 10);
        int blueBarHeight = barHeight * blue / 255;
        graphics.setColor(0);
        graphics.setStrokeStyle(Graphics.SOLID);
        graphics.fillRect(blueBarX - 2, barBottom - barHeight, 5, barHeight);
        graphics.drawString("B", blueBarX, barBottom + 2, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(0x4848ff);
        graphics.fillRect(blueBarX - 2, barBottom - blueBarHeight, 5, blueBarHeight);
        if (selectedChannel == 2) {
            graphics.setColor(0);
            graphics.setStrokeStyle(Graphics.DOTTED);
            graphics.drawRect(blueBarX - 7, barBottom - barHeight - 5, 15, barHeight + 20);
        }
    }

    /**
     * Number keys are matched first by code: 4 and 6 move the channel, 2 and 8 step the value up
     * or down, 5 confirms, and 0 cancels. Other keys go through
     * getGameAction and are followed by repaint and serviceRepaints.
     */
    public final void keyPressed(int keyCode) {
        switch(keyCode) {
            case KEY_NUM4:
                selectedChannel--;
                repaint();
                if (selectedChannel < 0) {
                    selectedChannel = 2;
                    return;
                }
                break;
            case KEY_NUM6:
                selectedChannel++;
                repaint();
                if (selectedChannel > 2) {
                    selectedChannel = 0;
                    return;
                }
                break;
            case KEY_NUM2:
                // Sets the hold delay and applies one step at once; run takes over if the key
                // stays down.
                holdTimer = 7;
                step = 1;
                adjustChannel();
                return;
            case KEY_NUM5:
                commitColor();
                finished = true;
                closeScreen();
                return;
            case KEY_NUM8:
                holdTimer = 7;
                step = -1;
                adjustChannel();
                return;
            // Leaves without committing, so the palette is unchanged.
            case KEY_NUM0:
                finished = true;
                display.setCurrent(previousScreen);
                return;
            default:
                try {
                    switch(getGameAction(keyCode)) {
                        case FIRE:
                            commitColor();
                            finished = true;
                            closeScreen();
                            break;
                        case LEFT:
                            selectedChannel--;
                            if (selectedChannel < 0) {
                                selectedChannel = 2;
                            }
                            break;
                        case RIGHT:
                            selectedChannel++;
                            if (selectedChannel > 2) {
                                selectedChannel = 0;
                            }
                            break;
                        case UP:
                            holdTimer = 7;
                            step = 1;
                            adjustChannel();
                            break;
                        case DOWN:
                            holdTimer = 7;
                            step = -1;
                            adjustChannel();
                            break;
                        default:
                            if (keyCode == KEY_NUM5) {
                                commitColor();
                                finished = true;
                                closeScreen();
                                break;
                            }
                            break;
                    }
                } catch (Exception e) {
                }
                repaint();
                serviceRepaints();
                break;
        }
    }

    /**
     * Any key release stops repeating; run keeps looping, but adjustChannel returns at once.
     */
    public final void keyReleased(int keyCode) {
        step = 0;
    }

    /**
     * Once holdTimer reaches 0, two steps are applied on every 35 ms tick, so after about 245 ms
     * (7 ticks) a held key moves the value by roughly 57 per second.
     */
    public final void run() {
        while (!finished) {
            try {
                Thread.sleep(35L);
            } catch (Exception e) {
            }
            if (--holdTimer > 0) continue;
            adjustChannel();
            adjustChannel();
        }
    }

    /**
     * Updates the live color, stores it in Palette under the same index, then saves through
     * ColorUtil.
     */
    private void applyColor(int value) {
        pendingValue = value;
        ColorUtil.setColor(colorIndex, pendingValue);
        Palette.store(colorIndex, pendingValue);
        ColorUtil.save();
    }

    /**
     * Values wrap instead of clamping: red 255 plus 1 becomes 0, and 0 minus 1 becomes 255.
     */
    private synchronized void adjustChannel() {
        if (step == 0) {
            return;
        }
        switch(selectedChannel) {
            case 0: {
                red += step;
                if (red > 255) {
                    red = 0;
                }
                if (red < 0) {
                    red = 255;
                }
                break;
            }
            case 1: {
                green += step;
                if (green > 255) {
                    green = 0;
                }
                if (green < 0) {
                    green = 255;
                }
                break;
            }
            case 2: {
                blue += step;
                if (blue > 255) {
                    blue = 0;
                }
                if (blue < 0) {
                    blue = 255;
                }
                break;
            }
        }
        repaint();
    }

    /**
     * Cancel returns without writing; OK commits first, and commitColor sets finished.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == cancelCommand) {
            finished = true;
            closeScreen();
            return;
        }
        if (command == okCommand) {
            commitColor();
            closeScreen();
            return;
        }
    }

    /**
     * The packed value is made by converting to hex with toHex and back with fromHex before
     * storing, and setting finished stops the repeat thread.
     */
    private void commitColor() {
        applyColor(ColorUtil.fromHex(ColorUtil.toHex(red, green, blue)));
        finished = true;
    }

    /**
     * With a null display, the canvas stays on screen.
     */
    private void closeScreen() {
        if (display != null) {
            display.setCurrent(previousScreen);
        }
    }
}
