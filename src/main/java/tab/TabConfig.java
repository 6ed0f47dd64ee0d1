/*
 * Supplies the home tab bars' text colours as one pair of opaque ARGB ints, ordered as
 * TabSwitchListener reads them: selected first, then normal.
 */
package tab;

import kotlin.Pair;

/** The look of the home tab bars. */
public final class TabConfig {
    private static final int SELECTED_TEXT = 0xFFFFFFFF;
    private static final int NORMAL_TEXT = 0xFFB0B8C8;

    /** The text colours of the selected (first) and the other (second) tabs. */
    public static Pair<Integer, Integer> textColors() {
        return new Pair<>(SELECTED_TEXT, NORMAL_TEXT);
    }
}
