/*
 * Files through FileConnection: the first file root, its file names, reading and writing a file.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * The static methods work on the first root that FileSystemRegistry reports: root() builds its URL
 * and list() names its files. An instance holds one file URL, and read and save each open a new
 * FileConnection for it. Failures differ by method: list returns whatever it gathered, read
 * returns null, and save throws RuntimeException.
 */
public final class FileStorage {
    private final String url;

    private FileStorage(String url) {
        this.url = url;
    }

    public static FileStorage create(String url) {
        return new FileStorage(url);
    }

    /** "file:///c/" for the root c/. */
    public static String root() {
        // With no roots at all, nextElement throws NoSuchElementException.
        return "file:///" + FileSystemRegistry.listRoots().nextElement();
    }

    /** The names of the files (not folders) in the first file root. */
    public static Vector list() {
        Vector names = new Vector();
        try {
            FileConnection folder = (FileConnection) Connector.open(root());
            for (Enumeration e = folder.list(); e.hasMoreElements(); ) {
                String name = (String) e.nextElement();
                // FileConnection.list marks folders with a trailing '/', so those entries are
                // skipped.
                if (!name.endsWith("/")) {
                    names.addElement(name);
                }
            }
            folder.close();
        } catch (IOException e) {
        }
        return names;
    }

    /** The file's bytes, or null when it can't be read. */
    public byte[] read() {
        try {
            FileConnection file = (FileConnection) Connector.open(url);
            // The buffer is sized to the file, and readFully fills exactly that many bytes or
            // throws.
            byte[] data = new byte[(int) file.fileSize()];
            DataInputStream in = file.openDataInputStream();
            in.readFully(data);
            in.close();
            file.close();
            return data;
        } catch (IOException e) {
            // Any IOException here makes the result null.
            return null;
        }
    }

    public void save(byte[] data) {
        try {
            FileConnection file = (FileConnection) Connector.open(url);
            if (file.exists()) {
                // An existing file is emptied first, so a shorter write leaves none of the old
                // bytes behind.
                file.truncate(0);
            } else {
                file.create();
            }
            OutputStream out = file.openOutputStream();
            out.write(data);
            out.close();
            file.close();
        } catch (IOException e) {
            // The URL goes into the message so the caller can see which file failed.
            throw new RuntimeException(url + ": " + e);
        }
    }
}
