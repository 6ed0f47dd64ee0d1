/*
 * Holds typed references to the views of the wallpaper home screen, so callers reach them without
 * repeated lookups. It does no inflating or lookup itself: whoever creates it must pass the views
 * already found in the inflated layout, and the constructor only stores them. getRoot hands back
 * the CoordinatorLayout, which is the view to attach or set as content.
 */
package com.ikeyboard.theme.sports.racing.car.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.plugin.view.RippleTextView;
import com.bralerix.ui.weiget.StatusPageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** Views of fragment_wallpaper_home. */
public final class FragmentWallpaperHomeBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final AppBarLayout appActionBar;
    public final ImageView appMore;
    public final RippleTextView applyTV;
    public final AppCompatImageView bgIV;
    public final StatusPageView categoryStatusView;
    public final AppCompatImageView ivPartnerEntry;
    public final FrameLayout previewLayout;
    public final TabLayout tabLayout;
    public final RelativeLayout toolbarLayout;
    public final ViewPager2 viewPager2;
    public final ImageView wallpaperIV;

    /**
     * Every argument is stored as given and unchecked, so a null passed here surfaces only when
     * that public field is first used.
     */
    public FragmentWallpaperHomeBinding(CoordinatorLayout rootView, AppBarLayout appActionBar, ImageView appMore,
            RippleTextView applyTV, AppCompatImageView bgIV, StatusPageView categoryStatusView,
            AppCompatImageView ivPartnerEntry, FrameLayout previewLayout, TabLayout tabLayout,
            RelativeLayout toolbarLayout, ViewPager2 viewPager2, ImageView wallpaperIV) {
        this.rootView = rootView;
        this.appActionBar = appActionBar;
        this.appMore = appMore;
        this.applyTV = applyTV;
        this.bgIV = bgIV;
        this.categoryStatusView = categoryStatusView;
        this.ivPartnerEntry = ivPartnerEntry;
        this.previewLayout = previewLayout;
        this.tabLayout = tabLayout;
        this.toolbarLayout = toolbarLayout;
        this.viewPager2 = viewPager2;
        this.wallpaperIV = wallpaperIV;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // Returns exactly the root passed to the constructor.
        return rootView;
    }
}
