package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

/** Starts the program once in a headless MicroEmulator, with its files under a temporary home. */
final class Emulator {
    static CameraScreen host;
    static File root;

    static synchronized CameraScreen start() throws Exception {
        if (host == null) {
            File home = Files.createTempDirectory("camera").toFile();
            System.setProperty("user.home", home.getPath());
            root = new File(home, ".microemulator/filesystem/c");
            root.mkdirs();
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", "unnamed.CameraMidlet"});
            host = FeatureFlags.get().host;
        }
        host.display.setCurrent(host);
        return host;
    }

    /** The screen shown once the screen changes asked for so far are done. */
    static Displayable current() {
        CountDownLatch done = new CountDownLatch(1);
        host.display.callSerially(done::countDown);
        try {
            done.await();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return host.display.getCurrent();
    }

    static void press(FormScreen canvas, int gameAction) {
        canvas.keyPressed(canvas.getKeyCode(gameAction));
    }

    /** Moves the form's selection down to the row with this text. */
    static void select(FormScreen form, String text) {
        for (int i = 0; i < 100 && !text.equals(form.selectedItem().text); i++) {
            press(form, Canvas.DOWN);
        }
        assertEquals(text, form.selectedItem().text);
    }

    /** Chooses an entry of the List on screen, which reports to listener. */
    static void choose(CommandListener listener, int index) {
        List list = (List) current();
        list.setSelectedIndex(index, true);
        listener.commandAction(List.SELECT_COMMAND, list);
    }
}
