/*
 * Registers itself on the root's tree observer and, after each layout, compares the root's height
 * with its window's to decide whether a soft keyboard is showing. Callbacks fire only when that
 * decision changes, in the order they were added.
 */
package keyboardwatch;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches a resizing root view for the soft keyboard: when the root is more than a quarter shorter
 * than the window below the top offset, the keyboard is shown. Callbacks hear each change.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final int topOffset;
    public final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    public boolean keyboardShown;

    public KeyboardLayoutListener(View rootView, int topOffset) {
        this.rootView = rootView;
        this.topOffset = topOffset;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        int windowHeight = rootView.getRootView().getHeight();
        if (windowHeight == 0) return;
        // Worked: window 2000, offset 100, root 1200 gives 700, over 500, so shown; root 1850
        // gives 50, so hidden.
        boolean shown = windowHeight - topOffset - rootView.getHeight() > windowHeight / 4;
        // keyboardShown starts false, so a first layout with no keyboard notifies nobody.
        if (shown == keyboardShown) return;
        keyboardShown = shown;
        for (Callback callback : callbacks) {
            if (shown) callback.onKeyboardShown();
            else callback.onKeyboardHidden();
        }
    }

    public interface Callback {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
