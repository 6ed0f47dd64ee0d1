/*
 * Keeps the single process-wide table of chosen skin tones as two arrays, every slot starting as
 * an empty string. The getters return the arrays themselves, so callers read and write the shared
 * table directly. Extra indexes run from 10000 to 10999.
 */
package lf;

import java.util.Arrays;

/**
 * The skin tone chosen for each emoji that takes one, "" for none. Normal emoji have indexes below
 * 10000; the extra (multi-person) ones from 10000 on, at index - 10000.
 */
public final class EmojiDataRepository {
    private static final EmojiDataRepository INSTANCE = new EmojiDataRepository();

    private final String[] normalEmojis = new String[10000];
    private final String[] extraEmojis = new String[1000];

    private EmojiDataRepository() {
        Arrays.fill(normalEmojis, "");
        Arrays.fill(extraEmojis, "");
    }

    public static EmojiDataRepository getInstance() {
        return INSTANCE;
    }

    public String[] getNormalEmojis() {
        return normalEmojis;
    }

    public String[] getExtraEmojis() {
        return extraEmojis;
    }
}
