/*
 * Key listener for a dialog fragment that consumes every Back event and dismisses the fragment
 * when the key is released.
 */
package app.promo;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/** Back on a promo dialog (exit, redeem) closes it. */
public final class ExitAppKeyListener implements DialogInterface.OnKeyListener {
    private final DialogFragment dialog;

    public ExitAppKeyListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
        }
        // Consuming the down event too keeps the dialog's own Back handling from running; other
        // keys return false and pass through.
        return true;
    }
}
