/*
 * Gives emoji display text, mapping a null string to "" so callers always get non-null text.
 */
package uf;

import lf.EmojiDataItem;

public final class EmojiTextUtils {
    private EmojiTextUtils() {
    }

    /** The emoji's text without skin tone; "" when it has none. */
    public static String getDisplayText(EmojiDataItem item) {
        return item.getString() == null ? "" : item.getString();
    }
}
