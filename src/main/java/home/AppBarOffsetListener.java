package home;

import com.google.android.material.appbar.AppBarLayout;

import databinding.KeyboardHomeBinding;

/**
 * Switches the home tab bar between its expanded look (tab background, expanded colour) and its
 * collapsed look (neon colour) as the app bar scrolls.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final KeyboardHomeFragment fragment;
    private Boolean collapsed;

    public AppBarOffsetListener(KeyboardHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        boolean nowCollapsed = range > 0 && -verticalOffset >= range;
        if (collapsed != null && collapsed == nowCollapsed) {
            return;
        }
        collapsed = nowCollapsed;
        KeyboardHomeBinding binding = KeyboardHomeFragment.access$requireHomeBinding(fragment);
        if (nowCollapsed) {
            binding.tabLayout.setBackgroundColor(fragment.neonBgColor);
            appBarLayout.setBackgroundColor(fragment.neonBgColor);
        } else {
            binding.tabLayout.setBackground(fragment.expandedTabBackground);
            appBarLayout.setBackgroundColor(fragment.expandedBgColor);
        }
    }
}
