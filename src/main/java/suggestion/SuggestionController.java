/*
 * A single shared controller. setFloating stores the floating flag and, when the keyboard view
 * exists, asks that view to lay itself out again.
 */
package suggestion;

import com.android.inputmethod.latin.LatinIME;

import floating.FloatingKeyboardState;

/** The keyboard's bar above the keys; it turns the floating keyboard on and off. */
public final class SuggestionController {
    private static final SuggestionController INSTANCE = new SuggestionController();

    public static SuggestionController getInstance() {
        return INSTANCE;
    }

    /** Stores the floating mode and lays the input view out again. */
    public void setFloating(boolean floating) {
        // The flag is stored even when there is no view. The relayout runs only when both the
        // service instance and its view are present.
        FloatingKeyboardState.setFloating(floating);
        if (LatinIME.instance != null && LatinIME.instance.inputView != null) {
            LatinIME.instance.inputView.relayout();
        }
    }
}
