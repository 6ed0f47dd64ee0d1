/*
 * A click listener that holds a captured object and a case number; for case 3 it finishes the
 * captured ThemeDetailStyle2Activity, and for any other case it does nothing.
 */
package com.bralerix.ui.themes.detail.style2;

import android.view.View;

/** Click listeners of the app's screens, one case per site. */
public final class CloseClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    /**
     * With caseId 3, captured must be a ThemeDetailStyle2Activity, or the cast in onClick throws
     * ClassCastException.
     */
    public CloseClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 3) {
            // Theme detail close button.
            ((ThemeDetailStyle2Activity) captured).finish();
        }
    }
}
