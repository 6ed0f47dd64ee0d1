/*
 * Splices a skin-tone code point into an emoji sequence right after its first code point, dropping
 * one U+FE0F found there; later selectors stay and an empty string comes back unchanged.
 */
package ag;

/** Emoji text helpers. */
public final class SkinToneUtils {
    private SkinToneUtils() {
    }

    /**
     * Puts the skin tone after the sequence's first code point, in place of a variation selector
     * (U+FE0F) that follows it: "🕵️‍♀️" becomes "🕵🏽‍♀️".
     */
    public static String insertSkinTone(String emoji, int codePoint) {
        if (emoji.isEmpty()) {
            return emoji;
        }
        int end = Character.charCount(emoji.codePointAt(0));
        int rest = emoji.startsWith("\uFE0F", end) ? end + 1 : end;
        return new StringBuilder(emoji.substring(0, end)).appendCodePoint(codePoint)
                .append(emoji.substring(rest)).toString();
    }
}
