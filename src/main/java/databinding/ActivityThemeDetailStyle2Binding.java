/*
 * Holds typed references to the views of the theme detail screen: the preview image, name, status,
 * download and unlock controls, a list and the loading indicators. It finds nothing itself; its
 * creator passes each view from the inflated layout, and the constructor stores them as given.
 * ivPreview is a RoundedRatioImageView, so the preview's corners and height come from that class
 * and not from code that uses this binding.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.CenterTextLayout;
import com.bralerix.ui.weiget.StatusPageView;
import com.bralerix.widget.RoundedRatioImageView;
import com.google.android.material.appbar.AppBarLayout;

/** Views of theme_style2_activity. */
public final class ActivityThemeDetailStyle2Binding implements ViewBinding {
    /**
     * rootView is public here, so it can be read directly as well as through getRoot; both give
     * the same object.
     */
    public final ConstraintLayout rootView;
    public final AppBarLayout appBarLayout;
    public final CenterTextLayout btnUnlock;
    public final FrameLayout flDownload;
    public final FrameLayout flUnlock;
    public final AppCompatImageView ivClose;
    public final RoundedRatioImageView ivPreview;
    public final LinearLayout llMainLayout;
    public final ProgressBar loadingBar;
    public final ProgressBar pbDownloadPercent;
    public final RecyclerView recyclerList;
    public final StatusPageView statusView;
    public final AppCompatTextView tvAction;
    public final AppCompatTextView tvDownloadPercent;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvThemeStatus;

    /**
     * No argument is checked, so a null stored here shows up only where that field is first used.
     */
    public ActivityThemeDetailStyle2Binding(ConstraintLayout rootView, AppBarLayout appBarLayout, CenterTextLayout btnUnlock, FrameLayout flDownload, FrameLayout flUnlock, AppCompatImageView ivClose, RoundedRatioImageView ivPreview, LinearLayout llMainLayout, ProgressBar loadingBar, ProgressBar pbDownloadPercent, RecyclerView recyclerList, StatusPageView statusView, AppCompatTextView tvAction, AppCompatTextView tvDownloadPercent, AppCompatTextView tvName, AppCompatTextView tvThemeStatus) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnUnlock = btnUnlock;
        this.flDownload = flDownload;
        this.flUnlock = flUnlock;
        this.ivClose = ivClose;
        this.ivPreview = ivPreview;
        this.llMainLayout = llMainLayout;
        this.loadingBar = loadingBar;
        this.pbDownloadPercent = pbDownloadPercent;
        this.recyclerList = recyclerList;
        this.statusView = statusView;
        this.tvAction = tvAction;
        this.tvDownloadPercent = tvDownloadPercent;
        this.tvName = tvName;
        this.tvThemeStatus = tvThemeStatus;
    }

    @Override
    public ConstraintLayout getRoot() {
        // The ConstraintLayout passed in, which is the view to attach or set as content.
        return rootView;
    }
}
