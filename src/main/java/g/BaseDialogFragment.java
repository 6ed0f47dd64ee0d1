/*
 * A base for dialogs built on a view binding. onCreateView asks the subclass for the binding and
 * returns its root. onViewCreated then calls the two hooks, clicks first and ad second, which do
 * nothing unless overridden. binding is cleared when the view is destroyed, so use it only between
 * onCreateView and onDestroyView.
 */
package g;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

/** A dialog over a view binding: inflates it, then binds the clicks and sets up the ad. */
public abstract class BaseDialogFragment extends DialogFragment {

    public ViewBinding binding;

    public abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup container);

    public void bindClickListeners() {
    }

    public void setupAd() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        setupAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Shows the dialog unless the manager has already saved its state. */
    public void showDialog(FragmentManager manager, String tag) {
        // show commits a fragment transaction, which throws once state is saved. The dialog is
        // skipped in that case instead.
        if (!manager.isStateSaved()) {
            show(manager, tag);
        }
    }
}
