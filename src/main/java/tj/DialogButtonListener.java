/*
 * One click listener class serves several dialogs. caseId picks the action, and captured is the
 * object that action needs. A caller must pass a captured object of the type its case casts to.
 * Case 1 expects a DialogFragment.
 */
package tj;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/** Dialog buttons, one case per site. */
public final class DialogButtonListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public DialogButtonListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 1) {
            // Exit dialog, no: stay.
            ((DialogFragment) captured).dismiss();
        }
    }
}
