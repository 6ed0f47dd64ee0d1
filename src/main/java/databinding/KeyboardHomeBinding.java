/*
 * Holds typed references to the views of the keyboard home screen: the keyboard preview, the app
 * bar, tabs with their pager, the action buttons and a status page. It finds nothing itself;
 * whoever builds it passes the views from the inflated layout, and the constructor stores them
 * unchanged. getRoot hands back the CoordinatorLayout passed in.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;
import com.bralerix.ui.weiget.StatusPageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** Views of fragment_keyboard_home. */
public final class KeyboardHomeBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    /**
     * Capitalised unlike the other fields, so code reaches the preview as KeyboardContainer even
     * though the constructor parameter is keyboardContainer.
     */
    public final KeyboardPreviewView KeyboardContainer;
    public final AppBarLayout appActionBar;
    public final AppCompatImageView appMore;
    public final RippleTextView applyV;
    public final AppCompatImageView bgIV;
    public final StatusPageView categoryStatusView;
    public final AppCompatImageView diyFloatAction;
    public final AppCompatImageView ivPartnerEntry;
    public final FrameLayout stripeView;
    public final TabLayout tabLayout;
    public final FrameLayout toolBar;
    public final ViewPager2 viewPager2;

    /**
     * Arguments are stored as given and unchecked, so a null here appears only when that field is
     * used.
     */
    public KeyboardHomeBinding(CoordinatorLayout rootView, KeyboardPreviewView keyboardContainer, AppBarLayout appActionBar,
            AppCompatImageView appMore, RippleTextView applyV, AppCompatImageView bgIV, StatusPageView categoryStatusView,
            AppCompatImageView diyFloatAction, AppCompatImageView ivPartnerEntry, FrameLayout stripeView, TabLayout tabLayout,
            FrameLayout toolBar, ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.KeyboardContainer = keyboardContainer;
        this.appActionBar = appActionBar;
        this.appMore = appMore;
        this.applyV = applyV;
        this.bgIV = bgIV;
        this.categoryStatusView = categoryStatusView;
        this.diyFloatAction = diyFloatAction;
        this.ivPartnerEntry = ivPartnerEntry;
        this.stripeView = stripeView;
        this.tabLayout = tabLayout;
        this.toolBar = toolBar;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // The view to attach or set as content.
        return rootView;
    }
}
