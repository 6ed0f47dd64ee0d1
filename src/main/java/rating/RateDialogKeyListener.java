/*
 * Consumes every back key event so the dialog never handles back itself, and clicks the close
 * button only when the key is released.
 */
package rating;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ikeyboard.theme.sports.racing.car.R;

/** Back on the rate dialog acts as its close button. */
public final class RateDialogKeyListener implements DialogInterface.OnKeyListener {
    private final RateDialog rateDialog;

    public RateDialogKeyListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        // Acting on ACTION_UP alone clicks once per press rather than on both down and up; a null
        // dialog makes the press do nothing.
        if (event.getAction() == KeyEvent.ACTION_UP && rateDialog.dialog != null) {
            rateDialog.dialog.findViewById(R.id.ic_delete).performClick();
        }
        // Other keys return false above, so the dialog still handles them normally.
        return true;
    }
}
