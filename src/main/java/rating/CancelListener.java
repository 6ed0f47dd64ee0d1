/*
 * Clicking ic_delete makes cancelling run the close button's own listener; the dialog must be a
 * Dialog whose layout has that id.
 */
package rating;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ikeyboard.theme.sports.racing.car.R;

/** A cancelled rate dialog acts as closed through its close button. */
public final class CancelListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        ((Dialog) dialog).findViewById(R.id.ic_delete).performClick();
    }
}
