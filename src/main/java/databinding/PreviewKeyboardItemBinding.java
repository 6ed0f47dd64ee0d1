/*
 * Holds the views of one preview_keyboard_item: the keyboard preview, its apply button and a
 * stripe frame, as passed in by whoever inflates the item. getRoot returns the ConstraintLayout
 * root.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;

/** Views of preview_keyboard_item. */
public final class PreviewKeyboardItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final KeyboardPreviewView keyboardContainer;
    public final RippleTextView applyButton;
    public final FrameLayout stripeView;

    /**
     * Stores the views unchecked; no lookup happens here, so each argument must already come from
     * the same inflated item.
     */
    public PreviewKeyboardItemBinding(ConstraintLayout rootView, KeyboardPreviewView keyboardContainer,
            RippleTextView applyButton, FrameLayout stripeView) {
        this.rootView = rootView;
        this.keyboardContainer = keyboardContainer;
        this.applyButton = applyButton;
        this.stripeView = stripeView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
