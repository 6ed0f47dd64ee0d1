/*
 * Shows a redeem popup whose layout holds an apps list, a loading bar, a more-apps link and a
 * close icon. createBinding inflates the layout and checks eight child views. bindClickListeners
 * wires the link and the close icon. setupAd posts a DialogWidthTask to the root view and starts
 * RedeemAd loading, and onViewCreated launches SetupAdCoroutine. Each creation logs a redeem_pop
 * show event, and the dialog gets the same key listener type as the exit dialog.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ikeyboard.theme.sports.racing.car.R;

import com.bralerix.event.app.AppEventLogger;

import g.BaseDialogFragment;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import listener.MoreAppsPreviewClickListener;


import sh.RedeemAd;

import zh.RedeemDialogBinding;

public final class RedeemDialogFragment extends BaseDialogFragment {
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.redeem_dialog_fragment, container, false);
        // Views are checked in this fixed order, and i is updated before each lookup, so only the
        // first missing view is reported; with appsRV and closeIV present but contentLayout
        // missing, the message names contentLayout.
        int i = R.id.appsRV;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.appsRV);
        if (recyclerView != null) {
            i = R.id.closeIV;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.closeIV);
            if (imageView != null) {
                i = R.id.contentLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.contentLayout);
                if (linearLayout != null) {
                    i = R.id.ctaLayout;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.ctaLayout);
                    if (frameLayout != null) {
                        i = R.id.listLayout;
                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.listLayout);
                        if (frameLayout2 != null) {
                            i = R.id.loadingPB;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.loadingPB);
                            if (progressBar != null) {
                                i = R.id.moreAppsTV;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.moreAppsTV);
                                if (textView != null) {
                                    i = R.id.titleTV;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleTV);
                                    if (textView2 != null) {
                                        // The root is cast to LinearLayout, so the layout's
                                        // top-level element must be one, or this line throws
                                        // ClassCastException.
                                        return new RedeemDialogBinding((LinearLayout) inflate, recyclerView, imageView, linearLayout, frameLayout, frameLayout2, progressBar, textView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void bindClickListeners() {
        // Both listeners read the binding from the inherited field, and checkNotNull throws if it
        // is still null, so this must run after the binding has been stored.
        ViewBinding viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        ((RedeemDialogBinding) viewBinding).moreAppsTV.setOnClickListener(new MoreAppsPreviewClickListener(this, 4));
        viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        ((RedeemDialogBinding) viewBinding).closeIV.setOnClickListener(new gg.BackClickListener(this, 3));
    }

    @Override
    public final void setupAd() {
        ViewBinding viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        ((RedeemDialogBinding) viewBinding).rootView.post(new DialogWidthTask(this, 9));
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity when this runs.
        RedeemAd.INSTANCE.load(requireActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Logging happens once per fragment creation, so recreation from saved state logs another
        // show event.
        AppEventLogger.logEvent(context, "redeem_pop", "show", AppEventLogger.params(requireContext()));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new ExitAppKeyListener(this));
        return dialog;
    }

    /**
     * Calls super first, then launches SetupAdCoroutine with CoroutineStart.DEFAULT, which
     * schedules it right away; the lifecycle scope cancels it when the fragment's lifecycle is
     * destroyed.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Starts the coroutine in the fragment's lifecycle scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetupAdCoroutine(this, null));
    }
}
