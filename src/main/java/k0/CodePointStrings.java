/*
 * Turns a Unicode code point into a String, two chars above U+FFFF.
 */
package k0;

public final class CodePointStrings {
    private CodePointStrings() {
    }

    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
