/*
 * Asks the running input method's view to reload its keyboard; a static helper that holds no state
 * and does nothing when no keyboard view exists.
 */
package reload;

import com.android.inputmethod.latin.LatinIME;

/** Builds the running keyboard again after its settings changed. */
public final class KeyboardRefresher {
    private KeyboardRefresher() {
    }

    public static void refresh() {
        // Either the service instance or its view may be null, and then the call is skipped
        // instead of failing.
        if (LatinIME.instance != null && LatinIME.instance.inputView != null) {
            LatinIME.instance.inputView.reloadKeyboard();
        }
    }
}
