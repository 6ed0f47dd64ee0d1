/*
 * A dialog fragment that shares the activity-scoped UnlockViewModel with the detail page and
 * mirrors its download. onViewCreated fetches the view model, then observes progress, unlockState
 * and unlockFlag for as long as the dialog's view lives; bindClickListeners wires the apply button
 * to clickApply. The dialog closes itself on a failure or after apply.
 */
package com.bralerix.ui.themes.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import databinding.DownloadDialogBinding;
import g.BaseDialogFragment;
import unlock.UnlockViewModel;

/**
 * The theme download's progress, over the detail page. Its apply button shows once the download
 * has finished; the dialog closes itself when the download fails.
 */
public class DownloadDialog extends BaseDialogFragment {
    /**
     * Callers build the dialog through Companion.newInstance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Assigned in onViewCreated; the apply handler reads it at click time.
     */
    private UnlockViewModel unlockViewModel;

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DownloadDialogBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to requireActivity, so this is the same instance the hosting activity uses, which
        // is how its progress reaches the dialog.
        unlockViewModel = new ViewModelProvider(requireActivity()).get(UnlockViewModel.class);
        super.onViewCreated(view, savedInstanceState);
        // binding is expected to hold the DownloadDialogBinding that createBinding returns; the
        // cast relies on that.
        DownloadDialogBinding views = (DownloadDialogBinding) binding;
        // Tied to the view's lifecycle, so the observers stop when the view is destroyed. A
        // progress of 42 sets the bar to 42 and the text to "42%".
        unlockViewModel.progress.observe(getViewLifecycleOwner(), progress -> {
            views.pbProgress.setProgress(progress);
            views.tvProgress.setText(progress + "%");
        });
        unlockViewModel.unlockState.observe(getViewLifecycleOwner(),
                state -> views.tvApply.setVisibility(state == 2 ? View.VISIBLE : View.GONE));
        unlockViewModel.unlockFlag.observe(getViewLifecycleOwner(), failed -> {
            if (failed) {
                // Only a true flag closes the dialog; dismissAllowingStateLoss also works after
                // the activity has saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void bindClickListeners() {
        ((DownloadDialogBinding) binding).tvApply.setOnClickListener(v -> {
            // The view model hears the apply before the dialog goes away.
            unlockViewModel.clickApply();
            dismissAllowingStateLoss();
        });
    }

    /**
     * False both before the dialog exists and after it has closed.
     */
    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public static final class Companion {
        private Companion() {
        }

        /** A new dialog; the theme argument is not needed for its content. */
        public DownloadDialog newInstance(Object theme) {
            return new DownloadDialog();
        }
    }
}
