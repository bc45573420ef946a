/*
 * URL (percent) encoding of the UTF-8 bytes of a text.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Turns the text into UTF-8 bytes and keeps ASCII letters, digits and "-_.~" as they are. Every
 * other byte becomes '%' and two uppercase hex digits.
 */
public final class Encoder {
    public static String encode(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default encoding if UTF-8 is refused.
            bytes = text.getBytes();
        }
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so the mask maps them to 0..255. The b < 0x80 test keeps
            // every non-ASCII byte out of the character checks.
            int b = bytes[i] & 0xff;
            if (b < 0x80 && (Character.isDigit((char) b) || Character.isLowerCase((char) b)
                    || Character.isUpperCase((char) b) || "-_.~".indexOf(b) >= 0)) {
                encoded.append((char) b);
            } else {
                // The high and low four bits each pick one hex digit: a space (0x20) becomes
                // "%20".
                encoded.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
            }
        }
        return encoded.toString();
    }
}
