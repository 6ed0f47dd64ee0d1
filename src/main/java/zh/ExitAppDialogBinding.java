/*
 * Holds the exit dialog's root and its two answer labels. The tests click okTV to leave the app
 * and noTV to dismiss.
 */
package zh;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of exit_app_dialog_fragment. */
public final class ExitAppDialogBinding implements ViewBinding {
    /**
     * Only this root is private; callers reach it through getRoot.
     */
    private final FrameLayout rootView;
    public final TextView noTV;
    public final TextView okTV;

    public ExitAppDialogBinding(FrameLayout rootView, TextView noTV, TextView okTV) {
        this.rootView = rootView;
        this.noTV = noTV;
        this.okTV = okTV;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
