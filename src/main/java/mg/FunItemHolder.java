/*
 * Base for panel items. attach wraps the item's root view in a ViewFinder, which subclasses use
 * when bindItem fills views from a model, so attach must run before bindItem or viewFinder is
 * still null.
 */
package mg;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

/** An item of the keyboard's emoji and text panel: the panel attaches the item's view, then binds it. */
public abstract class FunItemHolder {
    /** The item's kind in the panel. */
    public final int type;
    public ViewFinder viewFinder;

    /** Finds views inside an item's view. */
    public static final class ViewFinder {
        public final View view;

        public ViewFinder(View view) {
            this.view = view;
        }

        /**
         * Returns a new finder around the child, so lookups chain; an id that is not found gives a
         * finder whose view is null.
         */
        public ViewFinder find(int id) {
            return new ViewFinder(view.findViewById(id));
        }
    }

    public FunItemHolder(int type) {
        this.type = type;
    }

    public void attach(View view) {
        viewFinder = new ViewFinder(view);
    }

    public abstract void bindItem(FunItemModel itemModel);
}
