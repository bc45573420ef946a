/*
 * The program's settings: one instance, loaded from the RecordStore "settings" (defaults when there
 * is none) and written back whole by save.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Only one instance is meant to exist: get creates it on first use, and later loads and saves
 * reuse it. Callers change its public fields directly and then call save to persist them.
 */
public final class Settings {
    /**
     * Tests set this back to null so that the next get reads the record store again.
     */
    static Settings instance;

    public boolean quality, sharpness, contrast, saturation, exposure, whiteBalance, iso, focus, zoom;
    public boolean stabilization, width, height, brightness, noise, scene, metering;
    public boolean redGain, greenGain, blueGain, hue, tint, shutter, rotation, flip, mirror, aperture;
    public boolean sound, timer, geoTag, histogram, preview, resolution, fullScreen, icon, grid, level;
    public boolean zoomStep, filter, exposureLock, macro, language;
    public boolean macroEnabled = true;
    public boolean refreshPending;
    public boolean encodeNames;
    public int mode;
    public int format;
    public int frameCount = 10;
    public int burst = 200;
    public int redLevel = 50;
    public int greenLevel = 30;
    public int zoomStepVisible = 1;
    public int offset;
    public int fileNameIndex;
    public int sizeIndex = 1;
    public int qualityIndex = 1;
    public int bitrate = 30;
    public String locale;

    private DataInputStream in;
    private DataOutputStream out;

    /**
     * Any field the stored record does not supply keeps its initializer value. This covers a
     * missing store, an empty store or a read error, so for example burst stays 200 and sizeIndex
     * stays 1.
     */
    public static Settings get() {
        if (instance == null) {
            instance = new Settings();
            // read gives null both when the store has no record and when opening it fails. Either
            // way the defaults are kept.
            byte[] data = read("settings");
            if (data != null) {
                instance.in = new DataInputStream(new ByteArrayInputStream(data));
                try {
                    // Runs fields() in load mode because in is set. If the record is shorter than
                    // the current layout, DataInputStream throws EOFException partway through.
                    // Fields before that point then hold stored values and later ones keep their
                    // defaults.
                    instance.fields();
                } catch (IOException e) {
                }
                // Clearing in puts the helpers back into write mode, which save relies on. Save
                // only sets out.
                instance.in = null;
            }
        }
        return instance;
    }

    /**
     * Writes every field in the order set by fields() and replaces the single stored record. There
     * is no per-field update.
     */
    public void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
        try {
            // Runs in write mode because in is null and out is set. Exactly one of the two streams
            // must be non-null while fields() runs.
            fields();
        } catch (IOException e) {
        }
        out = null;
        write("settings", bytes.toByteArray());
    }

    /** Puts in force what the program takes from settings at start: the text sizes. */
    public void apply() {
        FormScreen.notifySize(sizeIndex);
    }

    /** Reads every field when loading, writes every field when saving, in one order. */
    private void fields() throws IOException {
        quality = b(quality); sharpness = b(sharpness); contrast = b(contrast); saturation = b(saturation);
        exposure = b(exposure); whiteBalance = b(whiteBalance); iso = b(iso); focus = b(focus); zoom = b(zoom);
        stabilization = b(stabilization); width = b(width); height = b(height); brightness = b(brightness);
        noise = b(noise); scene = b(scene); metering = b(metering); redGain = b(redGain); greenGain = b(greenGain);
        blueGain = b(blueGain); hue = b(hue); tint = b(tint); shutter = b(shutter); rotation = b(rotation);
        flip = b(flip); mirror = b(mirror); aperture = b(aperture); sound = b(sound); timer = b(timer);
        geoTag = b(geoTag); histogram = b(histogram); preview = b(preview); resolution = b(resolution);
        fullScreen = b(fullScreen); icon = b(icon); grid = b(grid); level = b(level); zoomStep = b(zoomStep);
        filter = b(filter); exposureLock = b(exposureLock); macro = b(macro); language = b(language);
        macroEnabled = b(macroEnabled); refreshPending = b(refreshPending); encodeNames = b(encodeNames);
        mode = i(mode); format = i(format); frameCount = i(frameCount); burst = i(burst); redLevel = i(redLevel);
        greenLevel = i(greenLevel); zoomStepVisible = i(zoomStepVisible); offset = i(offset);
        fileNameIndex = i(fileNameIndex); sizeIndex = i(sizeIndex); qualityIndex = i(qualityIndex);
        bitrate = i(bitrate);
        // locale is stored as a presence flag followed by a UTF string only when the flag is true.
        // On save with locale "fr", this writes true and then "fr", and a load reads both back.
        // With locale null, only false is written, and a load sets locale to null without reading
        // a string.
        locale = b(locale != null) ? s(locale) : null;
    }

    /**
     * One helper serves both directions. When loading, it returns the next stored boolean and
     * ignores value. When saving, it writes value and returns it unchanged, so the assignment in
     * fields() is a no-op.
     */
    private boolean b(boolean value) throws IOException {
        if (in != null) {
            return in.readBoolean();
        }
        out.writeBoolean(value);
        return value;
    }

    private int i(int value) throws IOException {
        if (in != null) {
            return in.readInt();
        }
        out.writeInt(value);
        return value;
    }

    private String s(String value) throws IOException {
        if (in != null) {
            return in.readUTF();
        }
        out.writeUTF(value);
        return value;
    }

    /** The first record of a RecordStore, or null when it has none. */
    static byte[] read(String store) {
        try {
            RecordStore records = RecordStore.openRecordStore(store, true);
            // RMS record IDs start at 1, so the first record ever added is record 1. Every other
            // record is ignored.
            byte[] data = records.getNumRecords() > 0 ? records.getRecord(1) : null;
            records.closeRecordStore();
            return data;
        } catch (RecordStoreException e) {
            return null;
        }
    }

    /** Writes data as the first record of a RecordStore. */
    static void write(String store, byte[] data) {
        try {
            RecordStore records = RecordStore.openRecordStore(store, true);
            if (records.getNumRecords() > 0) {
                // Overwrites record 1 in place so the store keeps a single record. An empty store
                // gets it through addRecord instead.
                records.setRecord(1, data, 0, data.length);
            } else {
                records.addRecord(data, 0, data.length);
            }
            records.closeRecordStore();
        } catch (RecordStoreException e) {
            // Unlike read, a failed write is passed to the caller as an unchecked exception.
            throw new RuntimeException(e.toString());
        }
    }
}
