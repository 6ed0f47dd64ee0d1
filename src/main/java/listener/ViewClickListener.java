/*
 * For case 5, builds the keyboard setup screen's intent from the try-out activity and a bundle
 * from BundleFactory. It then hands that intent, with the activity's resultLauncher, to
 * ActivityLauncher.launch.
 */
package listener;

import android.view.View;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import bundle.BundleFactory;
import launcher.ActivityLauncher;

/** Click listeners of this app. 5: the try-out screen's activate label opens keyboard setup. */
public final class ViewClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public ViewClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        // Every other case number leaves the click without effect, and the captured object then
        // goes unused.
        if (caseId == 5) {
            TryoutKeyboardActivity activity = (TryoutKeyboardActivity) captured;
            ActivityLauncher.launch(activity.resultLauncher,
                    SetupKeyboardActivity.factory.createIntent(activity, BundleFactory.create()));
        }
    }
}
