/*
 * Dispatches home-screen clicks by caseId, casting the captured object to the type that case
 * needs; ids it does not list do nothing. Its numbering is its own: case 4 here is unrelated to
 * case 4 in DiyClickListener.
 */
package home;

import android.view.View;

import androidx.core.os.BundleKt;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.ui.settings.AppSettingsActivity;

import app.wallpaper.home.WallpaperHomeFragment;
import app.wallpaper.ui.WallpaperPreviewViewHolder;
import kotlin.Pair;
import nl.ApplyDialogFragment;

/** Click actions of the home screens, one case per site. */
public final class HomeClickListener implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public HomeClickListener(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 3) {
            // Keyboard home top bar, "more": the app settings.
            AppSettingsActivity.launcher.start(((KeyboardHomeFragment) captured).requireContext());
        } else if (caseId == 2) {
            // Wallpaper preview row, unlock/apply: the row's action.
            ((WallpaperPreviewViewHolder) captured).onAction.invoke();
        } else if (caseId == 4) {
            // Wallpaper home, apply: the default wallpaper, set as the detail screen sets one.
            WallpaperHomeFragment fragment = (WallpaperHomeFragment) captured;
            // The wallpaper and the page name travel as fragment arguments, which the fragment
            // manager keeps across recreation.
            ApplyDialogFragment dialog = new ApplyDialogFragment();
            dialog.setArguments(BundleKt.bundleOf(new Pair<>("wallpaper", Wallpaper.internal()),
                    new Pair<>("page_name", "wallpaper_home")));
            // Uses the manager that hosts the wallpaper home, not the wallpaper home's child
            // manager.
            dialog.showDialog(fragment.getParentFragmentManager(), "set_as");
        }
    }
}
