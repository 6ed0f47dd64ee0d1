/*
 * Groups the views of the keyboard try-out screen for field access. It is built from views the
 * caller has already found. Only root is marked @NonNull, and it is what getRoot returns, so it
 * must be the top of the inflated layout. rootLayout is a separate ConstraintLayout field, so root
 * and rootLayout need not be the same view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.ui.tryout.TryToolBarLayout;

/** Views of tryout_keyboard_activity. */
public final class TryoutKeyboardActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final KeyboardPreviewView keyboardContainer;
    public final FrameLayout adContainer;
    public final AppCompatImageView bgIV;
    public final AppCompatEditText etKeyboardTry;
    public final FrameLayout flActivate;
    public final FrameLayout flPreview;
    /**
     * Typed only as View, so anything beyond the base view API needs a cast.
     */
    public final View inputView;
    public final RecyclerView recyclerList;
    public final ConstraintLayout rootLayout;
    public final FrameLayout stripeView;
    public final TryToolBarLayout toolBar;
    public final AppCompatTextView tvActivate;

    public TryoutKeyboardActivityBinding(@NonNull ConstraintLayout root, KeyboardPreviewView keyboardContainer,
            FrameLayout adContainer, AppCompatImageView bgIV, AppCompatEditText etKeyboardTry, FrameLayout flActivate,
            FrameLayout flPreview, View inputView, RecyclerView recyclerList, ConstraintLayout rootLayout,
            FrameLayout stripeView, TryToolBarLayout toolBar, AppCompatTextView tvActivate) {
        this.root = root;
        this.keyboardContainer = keyboardContainer;
        this.adContainer = adContainer;
        this.bgIV = bgIV;
        this.etKeyboardTry = etKeyboardTry;
        this.flActivate = flActivate;
        this.flPreview = flPreview;
        this.inputView = inputView;
        this.recyclerList = recyclerList;
        this.rootLayout = rootLayout;
        this.stripeView = stripeView;
        this.toolBar = toolBar;
        this.tvActivate = tvActivate;
    }

    /**
     * Declared to return View rather than ConstraintLayout, so code that needs the layout type
     * reads the root field directly.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
