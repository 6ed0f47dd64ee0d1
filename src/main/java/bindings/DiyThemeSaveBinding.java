/*
 * View binding holding the DIY theme save screen's views, with a ConstraintLayout root returned by
 * getRoot. The constructor only stores the views it is handed, with no lookup or checks. The
 * caller must pass each view in parameter order, and several share a type, so a swap would
 * compile. themePreview is a nested PreviewBinding for the preview included in this layout.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RoundFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Views of activity_diy_theme_save. */
public final class DiyThemeSaveBinding implements ViewBinding {
    /**
     * rootView is private, and callers reach it only through getRoot, typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout adContainer;
    public final View bgAdView;
    public final FloatingActionButton fabKeyboardPreviewSwitch;
    public final AppCompatImageView ivDiyThemeSaveClose;
    public final ProgressBar loadingIV;
    /**
     * This is a nested binding, not a view, and its own getRoot gives the included layout's root.
     */
    public final PreviewBinding themePreview;
    public final RoundFrameLayout themePreviewLayout;
    public final AppCompatTextView tvAdUnlock;
    public final AppCompatTextView tvDiyThemeSaveApply;
    public final View viewActionDivider;

    public DiyThemeSaveBinding(ConstraintLayout rootView, FrameLayout adContainer, View bgAdView,
            FloatingActionButton fabKeyboardPreviewSwitch, AppCompatImageView ivDiyThemeSaveClose, ProgressBar loadingIV,
            PreviewBinding themePreview, RoundFrameLayout themePreviewLayout, AppCompatTextView tvAdUnlock,
            AppCompatTextView tvDiyThemeSaveApply, View viewActionDivider) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bgAdView = bgAdView;
        this.fabKeyboardPreviewSwitch = fabKeyboardPreviewSwitch;
        this.ivDiyThemeSaveClose = ivDiyThemeSaveClose;
        this.loadingIV = loadingIV;
        this.themePreview = themePreview;
        this.themePreviewLayout = themePreviewLayout;
        this.tvAdUnlock = tvAdUnlock;
        this.tvDiyThemeSaveApply = tvDiyThemeSaveApply;
        this.viewActionDivider = viewActionDivider;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
