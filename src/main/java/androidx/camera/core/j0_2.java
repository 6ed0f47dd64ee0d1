package androidx.camera.core;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bralerix.ui.tryout.TryoutKeyboardActivity;

/** Result callbacks of this app. 6: keyboard setup returned to the try-out screen. */
public final class j0_2 implements ActivityResultCallback<ActivityResult> {
    private final Object captured;
    private final int caseId;

    public j0_2(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (caseId == 6) {
            // Checks the keyboard again: the preview comes up unless it is already typing there.
            ((TryoutKeyboardActivity) captured).tryShowPreview();
        }
    }
}
