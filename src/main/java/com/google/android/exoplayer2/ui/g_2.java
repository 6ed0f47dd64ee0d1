package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bralerix.themecreator.DiyThemeSaveActivity;

import customtheme.CustomTheme;
import home.KeyboardHomeFragment;

/** Click actions of the home screens, one case per site. */
public final class g_2 implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public g_2(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 4) {
            // Keyboard home DIY button: the theme creator, for a new custom theme.
            Context context = ((KeyboardHomeFragment) captured).requireContext();
            context.startActivity(new Intent(context, DiyThemeSaveActivity.class)
                    .putExtra("custom_theme", new CustomTheme()));
        }
    }
}
