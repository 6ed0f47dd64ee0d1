/*
 * Null-tolerant emptiness checks; isBlank also counts text that trims to nothing, such as spaces
 * only, as empty.
 */
package text;

public final class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
