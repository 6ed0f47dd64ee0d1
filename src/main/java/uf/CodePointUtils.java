/*
 * Helpers that read code points from emoji text, returning 0 when there is none to report.
 */
package uf;

/** Code points of emoji text. */
public final class CodePointUtils {
    private CodePointUtils() {
    }

    /** The first code point; 0 for empty text. */
    public static int firstCodePoint(String text) {
        return text == null || text.isEmpty() ? 0 : text.codePointAt(0);
    }

    /** The first skin tone modifier (U+1F3FB to U+1F3FF) in the sequence; 0 when it has none. */
    public static int firstSkinTone(String sequence) {
        if (sequence == null) {
            return 0;
        }
        // Steps by whole code points. For a base U+1F44D followed by U+1F3FD, i=0 reads 0x1F44D
        // (two chars), then i=2 reads 0x1F3FD, which is in range and returned.
        for (int i = 0; i < sequence.length(); i += Character.charCount(sequence.codePointAt(i))) {
            int codePoint = sequence.codePointAt(i);
            if (codePoint >= 0x1F3FB && codePoint <= 0x1F3FF) {
                return codePoint;
            }
        }
        return 0;
    }
}
