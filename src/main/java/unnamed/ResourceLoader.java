/*
 * Reads a tab-separated UTF-8 text resource into one Vector a column, one element a line.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

/**
 * Reads the resource character by character, splits it into lines at '\n', drops '\r', and hands
 * each line to addRow. addRow cuts the line at tabs into one cell per column. The returned array
 * has one Vector per column, with row k's cells at index k in every Vector.
 */
public final class ResourceLoader {
    public Vector[] load(String path, int columns) {
        Vector[] table = new Vector[columns];
        for (int i = 0; i < columns; i++) {
            table[i] = new Vector();
        }
        try {
            Reader reader = new InputStreamReader(getClass().getResourceAsStream(path), "UTF-8");
            StringBuffer line = new StringBuffer();
            for (int c = reader.read(); ; c = reader.read()) {
                // End of input also ends the last line, so a file without a final newline still
                // gives its last row.
                if (c == '\n' || c == -1) {
                    addRow(table, line.toString());
                    line.setLength(0);
                    if (c == -1) {
                        break;
                    }
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            reader.close();
        } catch (IOException e) {
        }
        return table;
    }

    private static void addRow(Vector[] table, String line) {
        // Blank lines, including the one after a final newline, add nothing, so every column keeps
        // the same length.
        if (line.length() == 0) {
            return;
        }
        int start = 0;
        for (int i = 0; i < table.length; i++) {
            int end = line.indexOf('\t', start);
            if (end < 0) {
                end = line.length();
            }
            // When a line has fewer tabs than columns, start passes end and the min yields "":
            // "a\tb" with three columns gives "a", "b", "". Text after the last column's tab is
            // dropped.
            table[i].addElement(line.substring(Math.min(start, end), end));
            start = end + 1;
        }
    }
}
