/*
 * Pages through a list of wallpapers, one WallpaperDetailFragment per wallpaper. start copies the
 * list into a Parcelable extra along with the tapped wallpaper; onCreate reads both back, falls
 * back to a one-item list, builds a ViewPager2 in code with a FragmentStateAdapter and opens it at
 * the tapped wallpaper's page.
 */
package com.bralerix.ui.wallpaper.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.ikeyboard.theme.sports.racing.car.R;

import java.util.ArrayList;
import java.util.List;

import ml.WallpaperDetailFragment;

/**
 * The wallpaper detail screen: one WallpaperDetailFragment per wallpaper of the list it was opened
 * with (extra_wallpapers), paged from the one tapped (extra_preview_wallpaper).
 */
public class WallpaperDetailNewActivity extends AppCompatActivity {
    /** Cleared when the page finishes this screen with its result. */
    public boolean interceptFinish = true;

    /**
     * Every element must be a Wallpaper, or the cast throws ClassCastException. An empty list is
     * sent as an empty, non-null extra, so the pager then has no pages.
     */
    public static void start(Context context, List<?> wallpapers, Wallpaper wallpaper) {
        ArrayList<Parcelable> list = new ArrayList<>();
        for (Object item : wallpapers) {
            list.add((Wallpaper) item);
        }
        context.startActivity(new Intent(context, WallpaperDetailNewActivity.class)
                .putParcelableArrayListExtra("extra_wallpapers", list)
                .putExtra("extra_preview_wallpaper", wallpaper));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Wallpaper tapped = getIntent().getParcelableExtra("extra_preview_wallpaper");
        ArrayList<Wallpaper> list = getIntent().getParcelableArrayListExtra("extra_wallpapers");
        // Only a missing list triggers the fallback: opened without extra_wallpapers, the screen
        // shows just the tapped wallpaper as one page.
        if (list == null) {
            list = new ArrayList<>();
            list.add(tapped);
        }
        // A final reference the anonymous adapter can capture.
        final List<Wallpaper> wallpapers = list;
        ViewPager2 pager = new ViewPager2(this);
        // A fixed id lets the pager's state be saved and restored with the activity.
        pager.setId(R.id.wallpaper_pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page gets its own arguments: its wallpaper under the same key the activity
                // reads, and the page name.
                Bundle args = new Bundle();
                args.putParcelable("extra_preview_wallpaper", wallpapers.get(position));
                args.putString("page_name", "wallpaper_detail");
                WallpaperDetailFragment fragment = new WallpaperDetailFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return wallpapers.size();
            }
        });
        // indexOf uses Wallpaper.equals; a tapped wallpaper at index 3 opens page 3, while one not
        // in the list gives -1, which Math.max turns into 0. false skips the scroll animation.
        pager.setCurrentItem(Math.max(0, wallpapers.indexOf(tapped)), false);
        setContentView(pager);
    }
}
