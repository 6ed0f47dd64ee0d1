/*
 * A Runnable that holds a captured object and a case number; for case 5 it sets the captured
 * AboutActivity's versionTapCount back to TAP_COUNT_RESET, and for any other case it does nothing.
 */
package com.bralerix.ui.settings;

/** Runnables of the app's screens, one case per site. */
public final class TapCountResetTask implements Runnable {
    private final Object captured;
    private final int caseId;

    /**
     * With caseId 5, captured must be an AboutActivity, or the cast in run throws
     * ClassCastException.
     */
    public TapCountResetTask(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        if (caseId == 5) {
            // About: a pause after the last version tap starts the count again.
            ((AboutActivity) captured).versionTapCount = AboutActivity.TAP_COUNT_RESET;
        }
    }
}
