/*
 * Groups the views of the full-screen theme detail screen so code reaches them through fields.
 * Unlike the fragment binding it has no inflate method: whoever creates it must find the views and
 * pass them to the constructor in parameter order. getRoot returns the constraint layout given
 * first, which is the view to use as the screen's content.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.StatusPageView;

/** Views of theme_detail_full_activity. */
public final class ThemeDetailFullLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CardView adContainer;
    public final AppCompatImageView closeIV;
    public final FrameLayout flToolbar;
    public final AppCompatImageView iconIV;
    public final AppCompatTextView nameTV;
    public final ProgressBar pbDownloadPercent;
    public final AppCompatImageView promotionIV;
    public final AppCompatButton tvAction;
    public final StatusPageView viewDetailStatus;

    /**
     * Parameters are positional and three share the type AppCompatImageView, so passing two of
     * them swapped still compiles but binds the wrong view.
     */
    public ThemeDetailFullLayoutBinding(ConstraintLayout rootView, CardView adContainer, AppCompatImageView closeIV, FrameLayout flToolbar, AppCompatImageView iconIV, AppCompatTextView nameTV, ProgressBar pbDownloadPercent, AppCompatImageView promotionIV, AppCompatButton tvAction, StatusPageView viewDetailStatus) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.closeIV = closeIV;
        this.flToolbar = flToolbar;
        this.iconIV = iconIV;
        this.nameTV = nameTV;
        this.pbDownloadPercent = pbDownloadPercent;
        this.promotionIV = promotionIV;
        this.tvAction = tvAction;
        this.viewDetailStatus = viewDetailStatus;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
