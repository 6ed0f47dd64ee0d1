/*
 * Labels each tab with the title that the wallpaper home's pager adapter holds at the same
 * position, so tab names follow that adapter's current list. The stored fragment must be a
 * WallpaperHomeFragment or the cast fails when the mediator configures a tab.
 */
package mediator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.wallpaper.home.WallpaperHomeFragment;

/** Tab titles of the wallpaper home: the category's name. */
public final class HomeTabConfigurationStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private final Fragment fragment;

    public HomeTabConfigurationStrategy(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(((WallpaperHomeFragment) fragment).getHomePagerAdapter().getTitle(position));
    }
}
