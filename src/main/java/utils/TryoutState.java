/*
 * Keeps one process-wide flag in a volatile field, so a value set on one thread is seen by reads
 * on others.
 */
package utils;

/** Whether the try-out screen is on screen. */
public final class TryoutState {
    private static volatile boolean showing;

    public static void setShowing(boolean value) {
        showing = value;
    }

    public static boolean isShowing() {
        return showing;
    }
}
