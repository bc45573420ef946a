/*
 * Tests the photo view form, built either through the host's photo list or directly from a
 * PhotoEntry holding raw bytes. The tests check which rows a given byte content produces, that
 * Save As writes a photo_ file holding the original bytes, how custom names are encoded in that
 * file name, and what the copy commands place in Report.clipboard. Files named photo_ are cleared
 * before each test so that counts start at zero.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

public class PhotoViewTest {
    private CameraScreen host;

    @Before
    public void start() throws Exception {
        host = Emulator.start();
        // The emulator's file root persists across tests, so earlier saves would upset the
        // saved().length checks.
        for (File file : saved()) {
            file.delete();
        }
    }

    private static byte[] png(int size) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < size * size; i++) {
            // Gives each pixel a different value, so the PNG is a real multi-coloured image rather
            // than a blank one.
            image.setRGB(i % size, i / size, i * 7919);
        }
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private PhotoViewForm view(String file, byte[] data) {
        // Builds the entry straight from a URL and bytes. No file has to exist on the emulated
        // file system.
        PhotoEntry entry = new PhotoEntry("file:///c/" + file, data);
        return new PhotoViewForm(host.display, host, entry, entry.name);
    }

    private static Vector texts(FormScreen form) {
        Vector texts = new Vector();
        for (int i = 0; i < form.items.size(); i++) {
            texts.addElement(((LabelItem) form.items.elementAt(i)).text);
        }
        return texts;
    }

    private File[] saved() {
        return Emulator.root.listFiles((folder, name) -> name.startsWith("photo_"));
    }

    @Test
    public void aPhotoIsShownSavedAndRenamed() throws Exception {
        byte[] data = png(8);
        Files.write(new File(Emulator.root, "cat.png").toPath(), data);
        host.commandAction(host.photosCommand, host);
        List photos = (List) Emulator.current();
        assertEquals("cat.png", photos.getString(0));
        Emulator.choose(host, 0);
        PhotoViewForm form = (PhotoViewForm) Emulator.current();
        assertTrue(form.items.elementAt(0) instanceof ImageItem);
        assertTrue(texts(form).contains("File"));

        form.onCommand(form.saveAsCommand, form);
        Dialog dialog = (Dialog) Emulator.current();
        assertEquals("file:///c/", dialog.getString());
        dialog.commandAction(dialog.okCommand, dialog);
        assertSame(form, Emulator.current());
        assertEquals(1, saved().length);
        // The saved name is photo_, the source name without extension, an 8-digit group, a 6-digit
        // group and the original .png extension.
        assertTrue(saved()[0].getName().matches("photo_cat_\\d{8}_\\d{6}\\.png"));
        assertArrayEquals(data, Files.readAllBytes(saved()[0].toPath()));

        form.onCommand(form.useFileNameCommand, form);
        assertSame(photos, Emulator.current());
        Emulator.choose(host, 0);
        assertTrue(texts((FormScreen) Emulator.current()).contains("Custom name"));
    }

    @Test
    public void theLabelShownFollowsTheDataAndClearDoesNotStackIt() throws Exception {
        // Zero bytes show the warning row and one byte shows the empty row. Saving the one-byte
        // photo writes no file. Twenty bytes, which are not a decodable image, show the error row.
        assertTrue(texts(view("a.png", new byte[0])).contains(Strings.warningText));
        PhotoViewForm oneByte = view("b.png", new byte[1]);
        assertTrue(texts(oneByte).contains(Strings.emptyText));
        oneByte.savePhoto("file:///c/");
        assertEquals(0, saved().length);
        assertTrue(texts(view("c.png", new byte[20])).contains(Strings.errorText));
        // An 8-pixel image is not marked large, while a 100-pixel image is.
        assertFalse(((ImageItem) view("d.png", png(8)).items.elementAt(0)).large);
        PhotoViewForm form = view("e.png", png(100));
        assertTrue(((ImageItem) form.items.elementAt(0)).large);

        // Clearing twice must still leave a single warning row, with the image row gone.
        form.onCommand(form.clearCommand, form);
        form.onCommand(form.clearCommand, form);
        Vector texts = texts(form);
        assertFalse(form.items.elementAt(0) instanceof ImageItem);
        assertEquals(texts.indexOf(Strings.warningText), texts.lastIndexOf(Strings.warningText));
        assertTrue(texts.contains(Strings.warningText));
    }

    @Test
    public void theSavedNameIsTheEncodedCustomNameAndCancelWritesNothing() throws Exception {
        PhotoViewForm form = view("dog.png", png(8));
        // Renames the entry dog to a custom name containing a space and a slash. That name, not
        // dog, becomes the saved file's name part.
        PhotoEntry.rename("dog", "my dog/1");
        Settings.get().encodeNames = true;
        try {
            form.onCommand(form.saveAsCommand, form);
            Dialog dialog = (Dialog) Emulator.current();
            // A null command closes the dialog without saving.
            dialog.commandAction(null, dialog);
            assertEquals(0, saved().length);
            form.savePhoto("file:///c/");
        } finally {
            Settings.get().encodeNames = false;
        }
        // With encodeNames on, the space becomes %20 and the slash becomes %2F.
        assertTrue(saved()[0].getName().matches("photo_my%20dog%2F1_\\d{8}_\\d{6}\\.png"));
        // Deleted so that saved()[0] is the file from the next save.
        saved()[0].delete();
        form.savePhoto("file:///c/");
        // With encodeNames off, the space stays and the slash becomes an underscore.
        assertTrue(saved()[0].getName().startsWith("photo_my dog_1_"));
    }

    @Test
    public void copyTakesTheSelectedRowOnly() throws Exception {
        PhotoViewForm form = view("fox.png", png(8));
        Emulator.select(form, "Name");
        form.onCommand(form.copyCommand, form);
        // Copy takes only the selected Name row. Copy all puts the report header first and ends
        // with that same row after a blank line.
        assertEquals("Name: fox\n", Report.clipboard);
        form.onCommand(form.copyAllCommand, form);
        assertTrue(Report.clipboard.startsWith(Strings.reportHeader));
        assertTrue(Report.clipboard.endsWith("\n\nName: fox\n"));
        Emulator.select(form, Strings.loadingText);
        form.onCommand(form.copyCommand, form);
        // Copying the loading row leaves the clipboard as it was.
        assertTrue(Report.clipboard.endsWith("\n\nName: fox\n"));
    }
}
