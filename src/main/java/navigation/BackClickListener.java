/*
 * For case 4, a click finishes the captured activity; other case numbers do nothing, and the
 * captured object then goes unused.
 */
package navigation;

import android.app.Activity;
import android.view.View;

/** Toolbar back buttons, one case per site. */
public final class BackClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public BackClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 4) {
            // About screen.
            ((Activity) captured).finish();
        }
    }
}
