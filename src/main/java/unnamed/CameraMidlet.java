/*
 * The program: puts the stored settings in force and shows the main screen.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class CameraMidlet extends MIDlet {
    private CameraScreen screen;

    protected void startApp() {
        if (screen == null) {
            Settings.get().apply();
            StateTracker.reset();
            screen = new CameraScreen(this);
            FeatureFlags.get().host = screen;
            Display.getDisplay(this).setCurrent(screen);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
