/*
 * Fills the list once at class load, in order a to z, A to Z, then 0 to 9, each as a byte; index 0
 * is 'a' and index 61 is '9'.
 */
package rating;

import java.util.ArrayList;

/** The 62 letters and digits a random referrer suffix is made of. */
public final class RandomChars {
    public static final ArrayList<Byte> CHARS = new ArrayList<>(62);

    static {
        for (char c = 'a'; c <= 'z'; c++) CHARS.add((byte) c);
        for (char c = 'A'; c <= 'Z'; c++) CHARS.add((byte) c);
        for (char c = '0'; c <= '9'; c++) CHARS.add((byte) c);
    }
}
