package com.google.android.exoplayer2.ui;

import android.view.View;

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

/** Click listeners of the app's screens, one case per site. */
public final class m_2 implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public m_2(Object captured, int caseId) {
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
