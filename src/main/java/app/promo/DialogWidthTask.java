/*
 * A Runnable whose case id picks the work and whose target object is passed in untyped. Case 9
 * widens the redeem dialog's window once it runs.
 */
package app.promo;

import android.app.Dialog;
import android.view.WindowManager;

/** Tasks posted by the app's dialogs, one case per site. */
public final class DialogWidthTask implements Runnable {
    private final Object captured;
    private final int caseId;

    public DialogWidthTask(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        if (caseId == 9) {
            // Redeem dialog, once laid out: 90% of the screen wide.
            RedeemDialogFragment fragment = (RedeemDialogFragment) captured;
            Dialog dialog = fragment.getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // On a screen 1080 pixels wide, width is 972; the height keeps wrapping its
                // content.
                int width = (int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.9f);
                dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
