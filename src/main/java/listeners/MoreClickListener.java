/*
 * For case 3, starts the app settings screen with the wallpaper home fragment's context.
 * requireContext throws if the fragment is detached at click time, and other case numbers do
 * nothing.
 */
package listeners;

import android.view.View;

import com.bralerix.ui.settings.AppSettingsActivity;

import app.wallpaper.home.WallpaperHomeFragment;

/** Click actions of the wallpaper home, one case per site. */
public final class MoreClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public MoreClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 3) {
            // Wallpaper home top bar, "more": the app settings.
            AppSettingsActivity.launcher.start(((WallpaperHomeFragment) captured).requireContext());
        }
    }
}
