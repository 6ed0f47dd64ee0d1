package com.google.android.exoplayer2.ui;

import android.view.View;

import ml.WallpaperDetailFragment;

/** Click actions of the wallpaper detail, one case per site. */
public final class s_2 implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public s_2(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 4) {
            // Wallpaper detail, set up: choose where to set the wallpaper.
            ((WallpaperDetailFragment) captured).applyWallpaper();
        }
    }
}
