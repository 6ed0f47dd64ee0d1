/*
 * An ActivityResultCallback that holds a captured object and a case number; for case 6 it asks the
 * captured TryoutKeyboardActivity to try its preview again, and for any other case it does
 * nothing.
 */
package com.bralerix.ui.tryout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Result callbacks of this app. 6: keyboard setup returned to the try-out screen. */
public final class SetupResultCallback implements ActivityResultCallback<ActivityResult> {
    private final Object captured;
    private final int caseId;

    /**
     * With caseId 6, captured must be a TryoutKeyboardActivity, or the cast throws
     * ClassCastException.
     */
    public SetupResultCallback(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    /**
     * The result's code and data are never read; only its arrival matters.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        if (caseId == 6) {
            // Checks the keyboard again: the preview comes up unless it is already typing there.
            ((TryoutKeyboardActivity) captured).tryShowPreview();
        }
    }
}
