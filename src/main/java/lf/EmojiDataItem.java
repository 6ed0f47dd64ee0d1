/*
 * Holds one entry of the emoji panel. hasIndex tells which constructor made it: only the
 * three-argument one sets index, which otherwise stays 0 and means nothing.
 */
package lf;

/**
 * An emoji or text of the panel: its text, or a string resource (0 or -1 for none), and for
 * emoji that take a skin tone, its index in the skin tone lists (EmojiDataRepository).
 */
public class EmojiDataItem {
    public final String string;
    public final int resId;
    public boolean hasIndex;
    public int index;

    public EmojiDataItem(String string, int resId) {
        this.string = string;
        this.resId = resId;
    }

    public EmojiDataItem(String emoji, int resId, int index) {
        this(emoji, resId);
        this.hasIndex = true;
        this.index = index;
    }

    public String getString() {
        return string;
    }

    public int getResId() {
        return resId;
    }
}
