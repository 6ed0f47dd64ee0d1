/*
 * Builds the exit confirmation dialog. createBinding inflates the layout and checks that both
 * buttons exist. bindClickListeners reads the binding back from the inherited binding field, so it
 * works only once that field holds the object createBinding returned, and checkNotNull throws
 * otherwise. Each creation logs an exit_pop show event, and the dialog gets an ExitAppKeyListener.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import listener.ExitTryoutClickListener;
import com.ikeyboard.theme.sports.racing.car.R;

import com.bralerix.event.app.AppEventLogger;

import g.BaseDialogFragment;


import kotlin.jvm.internal.Intrinsics;

import tj.DialogButtonListener;

import zh.ExitAppDialogBinding;

public final class ExitAppDialogFragment extends BaseDialogFragment {
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.exit_app_dialog_fragment, container, false);
        // i holds the ID being checked, so the exception names the first missing view; if noTV is
        // present but okTV is absent, i is R.id.okTV when the throw runs.
        int i = R.id.noTV;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.noTV);
        if (textView != null) {
            i = R.id.okTV;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.okTV);
            if (textView2 != null) {
                return new ExitAppDialogBinding((FrameLayout) inflate, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void bindClickListeners() {
        ViewBinding viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        ((ExitAppDialogBinding) viewBinding).okTV.setOnClickListener(new ExitTryoutClickListener(this, 3));
        viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        ((ExitAppDialogBinding) viewBinding).noTV.setOnClickListener(new DialogButtonListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // This runs on every creation of the fragment, including recreation from saved state, so
        // one visible dialog can log more than one show event.
        AppEventLogger.logEvent(context, "exit_pop", "show", AppEventLogger.params(requireContext()));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The key listener is attached to whatever dialog the base class builds.
        // RedeemDialogFragment installs the same listener type.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new ExitAppKeyListener(this));
        return dialog;
    }
}
