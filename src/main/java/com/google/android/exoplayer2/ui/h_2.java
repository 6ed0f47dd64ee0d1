package com.google.android.exoplayer2.ui;

import android.view.View;

import com.bralerix.ui.settings.AppSettingsActivity;

import home.KeyboardHomeFragment;

/** Click actions of the home screens, one case per site. */
public final class h_2 implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public h_2(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 3) {
            // Keyboard home top bar, "more": the app settings.
            AppSettingsActivity.launcher.start(((KeyboardHomeFragment) captured).requireContext());
        }
    }
}
