/*
 * Watches the app bar's offset and repaints the tab bar and app bar only when the collapsed state
 * flips. It holds either a keyboard home or a wallpaper home fragment. It reads that fragment's
 * tab layout, background and colours at each flip, so later changes the fragment makes to them are
 * picked up.
 */
package home;

import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.wallpaper.home.WallpaperHomeFragment;

/**
 * Switches the home tab bar between its expanded look (tab background, expanded colour) and its
 * collapsed look (neon colour) as the app bar scrolls; for the keyboard and the wallpaper home.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final Object fragment;
    /**
     * Null until the first callback, so the first offset always paints.
     */
    private Boolean collapsed;

    public AppBarOffsetListener(KeyboardHomeFragment fragment) {
        this.fragment = fragment;
    }

    public AppBarOffsetListener(WallpaperHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 down to minus the scroll range. With a range of 300, an
        // offset of -300 is collapsed and -299 is not. A range of 0 never counts as collapsed.
        boolean nowCollapsed = range > 0 && -verticalOffset >= range;
        if (collapsed != null && collapsed == nowCollapsed) {
            return;
        }
        collapsed = nowCollapsed;
        TabLayout tabLayout;
        Drawable expandedBackground;
        int expandedColor;
        int neonColor;
        if (fragment instanceof KeyboardHomeFragment) {
            KeyboardHomeFragment home = (KeyboardHomeFragment) fragment;
            tabLayout = KeyboardHomeFragment.requireHomeBinding(home).tabLayout;
            expandedBackground = home.expandedTabBackground;
            expandedColor = home.expandedBgColor;
            neonColor = home.neonBgColor;
        } else {
            WallpaperHomeFragment home = (WallpaperHomeFragment) fragment;
            tabLayout = home.binding.tabLayout;
            expandedBackground = home.getExpandedBackground();
            expandedColor = home.getExpandedColor();
            neonColor = home.getNeonColor();
        }
        if (nowCollapsed) {
            tabLayout.setBackgroundColor(neonColor);
            appBarLayout.setBackgroundColor(neonColor);
        } else {
            tabLayout.setBackground(expandedBackground);
            appBarLayout.setBackgroundColor(expandedColor);
        }
    }
}
