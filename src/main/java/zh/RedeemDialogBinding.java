/*
 * Holds the redeem dialog's views as the caller passes them: the list of entries with its loading
 * bar, the close and more-apps controls, the title and the frames around them. Every field is
 * final and assigned once in the constructor.
 */
package zh;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of redeem_dialog_fragment. */
public final class RedeemDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The tests wait until this list has an adapter, and then expect loadingPB to be gone.
     */
    public final RecyclerView appsRV;
    public final ImageView closeIV;
    public final LinearLayout contentLayout;
    public final FrameLayout ctaLayout;
    public final FrameLayout listLayout;
    public final ProgressBar loadingPB;
    /**
     * The tests expect a click here to open the store and close the dialog.
     */
    public final TextView moreAppsTV;
    public final TextView titleTV;

    public RedeemDialogBinding(LinearLayout rootView, RecyclerView appsRV, ImageView closeIV, LinearLayout contentLayout,
            FrameLayout ctaLayout, FrameLayout listLayout, ProgressBar loadingPB, TextView moreAppsTV, TextView titleTV) {
        this.rootView = rootView;
        this.appsRV = appsRV;
        this.closeIV = closeIV;
        this.contentLayout = contentLayout;
        this.ctaLayout = ctaLayout;
        this.listLayout = listLayout;
        this.loadingPB = loadingPB;
        this.moreAppsTV = moreAppsTV;
        this.titleTV = titleTV;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
