/*
 * A click listener that holds a captured object and a case number; onClick acts only for case 4,
 * where it finishes the captured AppSettingsActivity, and ignores every other case.
 */
package com.bralerix.ui.settings;

import android.view.View;

/** Click listeners of the app's screens, one case per site. */
public final class NavigationBackListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    /**
     * With caseId 4, captured must be an AppSettingsActivity, or the cast in onClick throws
     * ClassCastException.
     */
    public NavigationBackListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 4) {
            // App settings toolbar: back.
            ((AppSettingsActivity) captured).finish();
        }
    }
}
