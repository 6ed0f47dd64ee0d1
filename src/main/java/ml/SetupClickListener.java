/*
 * For case 4, a click calls the wallpaper detail fragment's applyWallpaper. Captured must be that
 * fragment, and other case numbers do nothing.
 */
package ml;

import android.view.View;

/** Click actions of the wallpaper detail, one case per site. */
public final class SetupClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public SetupClickListener(Object captured, int caseId) {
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
