package reload;

import com.android.inputmethod.latin.LatinIME;

/** Builds the running keyboard again after its settings changed. */
public final class KeyboardRefresher {
    private KeyboardRefresher() {
    }

    public static void refresh() {
        if (LatinIME.m != null && LatinIME.m.inputView != null) {
            LatinIME.m.inputView.reloadKeyboard();
        }
    }
}
