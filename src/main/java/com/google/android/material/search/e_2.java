package com.google.android.material.search;

import android.view.View;

import com.bralerix.ui.settings.AppSettingsActivity;

/** Click listeners of the app's screens, one case per site. */
public final class e_2 implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public e_2(Object captured, int caseId) {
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
