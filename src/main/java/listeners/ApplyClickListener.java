/*
 * Case 5 calls the captured one-argument callback with true. MoreAppsPreviewClickListener's case 6
 * calls the same kind of callback with false for a tap on the preview, so the flag tells apply
 * from preview.
 */
package listeners;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Click actions of the keyboard preview rows, one case per site. */
public final class ApplyClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public ApplyClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // Other case numbers do nothing.
        if (caseId == 5) {
            // Keyboard preview row: the apply button.
            ((Function1<Boolean, ?>) captured).invoke(true);
        }
    }
}
