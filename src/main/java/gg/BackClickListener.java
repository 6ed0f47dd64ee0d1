/*
 * A shared click listener whose behaviour is picked by a case number. Only case 3 acts, dismissing
 * the captured dialog; other numbers do nothing.
 */
package gg;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/** Dialog close buttons, one case per site. */
public final class BackClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public BackClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 3) {
            // Redeem dialog: close.
            ((DialogFragment) captured).dismiss();
        }
    }
}
