/*
 * A deferred task that, for case 9, hides the wallpaper detail's still preview image.
 */
package ml;

import android.view.View;

/** Deferred steps of the wallpaper detail, one case per site. */
public final class PreviewHideTask implements Runnable {
    private final Object captured;
    private final int caseId;

    public PreviewHideTask(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        // The cast comes before the case check, so captured must be a WallpaperDetailFragment even
        // for other case numbers.
        WallpaperDetailFragment fragment = (WallpaperDetailFragment) captured;
        // The null check on binding lets a late run do nothing instead of reaching a missing
        // binding.
        if (caseId == 9 && fragment.binding != null) {
            // The live wallpaper is in place: hide the still preview over it.
            WallpaperDetailFragment.getBinding(fragment).ivPreview.setVisibility(View.GONE);
        }
    }
}
