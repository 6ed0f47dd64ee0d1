/*
 * Runs one of two click actions, chosen by the case number fixed at construction, and casts the
 * captured object to whatever that case needs. Case 4 opens the store from a redeem dialog's
 * activity and then dismisses the dialog. Case 6 calls a Boolean callback with false.
 */
package listener;

import android.view.View;

import app.promo.RedeemDialogFragment;
import helper.StoreHelper;
import kotlin.jvm.functions.Function1;

/** Click actions of the app's lists and dialogs, one case per site. */
public final class MoreAppsPreviewClickListener implements View.OnClickListener {
    /**
     * Cast per case inside onClick, so an object of the wrong type for its case throws
     * ClassCastException only when the view is clicked.
     */
    private final Object captured;
    private final int caseId;

    public MoreAppsPreviewClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // Any case number other than 4 or 6 makes the click do nothing.
        if (caseId == 4) {
            // Redeem dialog, "more apps": the store, then the dialog closes.
            RedeemDialogFragment dialog = (RedeemDialogFragment) captured;
            StoreHelper.openStore(dialog.requireActivity());
            dialog.dismiss();
        } else if (caseId == 6) {
            // Keyboard preview row: a tap on the preview (not the apply button).
            ((Function1<Boolean, ?>) captured).invoke(false);
        }
    }
}
