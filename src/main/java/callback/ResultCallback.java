/*
 * Activity result callback whose case id picks the action and whose captured object is its target.
 * Case 12 ignores the result's code and data.
 */
package callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import home.KeyboardHomeFragment;

/** Activity results of the app's screens, one case per site. */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    private final Object captured;
    private final int caseId;

    public ResultCallback(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Other case ids do nothing.
        if (caseId == 12) {
            // Keyboard home: back from keyboard setup, on to the try-out.
            ((KeyboardHomeFragment) captured).openTryoutKeyboard();
        }
    }
}
