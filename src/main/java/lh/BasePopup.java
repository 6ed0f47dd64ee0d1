/*
 * Lets a subclass supply its view while the base class attaches it to the running LatinIME input
 * view and detaches it again. The view field doubles as the shown flag: show returns early when it
 * is set, and dismiss returns early when it is null. onDismiss runs after the field is cleared, so
 * subclasses see null there.
 */
package lh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.inputmethod.latin.LatinIME;

/** A popup of the keyboard, laid over the keys of the input method's input view while it shows. */
public abstract class BasePopup {
    /** The shown view; null while the popup is not shown. */
    public View view;

    public abstract View createView(Context context);

    /** Makes the view and lays it over the input view. Showing it again does nothing. */
    public void show(String from) {
        if (view != null) {
            return;
        }
        LatinIME ime = LatinIME.instance;
        view = createView(ime);
        ime.inputView.addBelowMenu(view);
        onShow(from);
    }

    public void onShow(String from) {
    }

    public void dismiss() {
        if (view == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        view = null;
        onDismiss();
    }

    public void onDismiss() {
    }
}
