/*
 * Click listener whose case id picks the action and whose captured object is the host. Case 2
 * opens the detail screen for the built-in wallpaper.
 */
package callbacks;

import android.view.View;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity;

import java.util.ArrayList;

import app.wallpaper.home.WallpaperHomeFragment;

/** Actions of the wallpaper home, one case per site. */
public final class FragmentCallback implements View.OnClickListener {
    private final Object captured;
    private final int caseId;

    public FragmentCallback(Object captured, int caseId) {
        this.captured = captured;
        this.caseId = caseId;
    }

    @Override
    public void onClick(View v) {
        if (caseId == 2) {
            // Wallpaper home: go to the detail of the default wallpaper.
            Wallpaper wallpaper = Wallpaper.internal();
            // The list passed along holds only that wallpaper, the same object as the selected
            // one.
            ArrayList<Object> wallpapers = new ArrayList<>();
            wallpapers.add(wallpaper);
            WallpaperDetailNewActivity.start(((WallpaperHomeFragment) captured).requireActivity(), wallpapers, wallpaper);
        }
    }
}
