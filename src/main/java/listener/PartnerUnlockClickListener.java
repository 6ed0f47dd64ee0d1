/*
 * Dispatches a click to one of two home-screen actions by the case number fixed at construction.
 * Case 1 opens the partner entry's link with the keyboard home fragment's activity. Case 3 asks
 * the wallpaper detail's action model to unlock that fragment's current wallpaper.
 */
package listener;

import android.view.View;

import home.KeyboardHomeFragment;
import ml.WallpaperDetailFragment;

/** Click actions of the home screens, one case per site. */
public final class PartnerUnlockClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public PartnerUnlockClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        // Other case numbers are ignored; captured must be the fragment type its case casts to,
        // and requireActivity throws if that fragment is detached when clicked.
        if (caseId == 1) {
            // Keyboard home partner entry: its link.
            KeyboardHomeFragment fragment = (KeyboardHomeFragment) captured;
            fragment.getPartnerViewModel().openEntryLink(fragment.requireActivity());
        } else if (caseId == 3) {
            // Wallpaper detail, unlock: the rewarded ad, through the activity's action model.
            WallpaperDetailFragment fragment = (WallpaperDetailFragment) captured;
            fragment.getActionViewModel().unlock(fragment.requireActivity(), fragment.getWallpaperViewModel().wallpaper);
        }
    }
}
