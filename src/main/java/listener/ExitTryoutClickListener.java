/*
 * Runs the click action for caseId on the captured object, cast to the type that case needs; ids
 * other than 3 and 5 do nothing. A captured object of the wrong type fails the cast when clicked.
 */
package listener;

import android.view.View;

import app.promo.ExitAppDialogFragment;
import home.KeyboardHomeFragment;

/** Click actions of the app's screens, one case per site. */
public final class ExitTryoutClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public ExitTryoutClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 3) {
            // Exit dialog, yes: leave the app.
            ExitAppDialogFragment dialog = (ExitAppDialogFragment) captured;
            // Dismissal is committed asynchronously, so the dialog is still attached and
            // requireActivity still finds its activity.
            dialog.dismiss();
            dialog.requireActivity().finish();
        } else if (caseId == 5) {
            // Keyboard home: go to the try-out of this keyboard.
            ((KeyboardHomeFragment) captured).openTryoutKeyboard();
        }
    }
}
