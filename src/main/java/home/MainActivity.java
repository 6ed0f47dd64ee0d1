/*
 * Builds the main screen in code: two stacked containers sharing the height, and a bottom
 * TabLayout that swaps them. The keyboard home is added to the first container when the activity
 * is first created. The wallpaper home is added only the first time tab 1 is selected, with
 * arguments that point its view model at the wallpaper categories. Back never closes the activity
 * directly; it shows the exit dialog.
 */
package home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.sports.racing.car.R;

import app.promo.ExitAppDialogFragment;
import app.wallpaper.home.WallpaperHomeFragment;

/**
 * The main screen: the keyboard home tab and the wallpaper home tab, chosen in the bottom tab bar.
 * Back asks whether to leave the app.
 */
public class MainActivity extends AppCompatActivity {
    private FrameLayout container;
    private FrameLayout wallpaperContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        container.setId(R.id.home_container);
        // Height 0 with weight 1: the container that is GONE takes no space, so the visible one
        // fills everything above the tabs.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        wallpaperContainer = new FrameLayout(this);
        // Both containers need ids so the fragment manager can find them and put restored
        // fragments back after recreation.
        wallpaperContainer.setId(R.id.wallpaper_container);
        wallpaperContainer.setVisibility(View.GONE);
        root.addView(wallpaperContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TabLayout tabs = new TabLayout(this);
        tabs.setId(R.id.home_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.keyboard_tab));
        tabs.addTab(tabs.newTab().setText(R.string.wallpaper_tab));
        root.addView(tabs);
        setContentView(root);
        // After recreation the fragment manager restores the keyboard home itself; adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, new KeyboardHomeFragment()).commit();
        }
        // Registered after the tabs are added, so the automatic selection of the first tab does
        // not call showTab; the visibilities set above already cover tab 0.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Enabled from the start and never disabled, so every back press on this screen goes to
        // the exit dialog.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                new ExitAppDialogFragment().showDialog(getSupportFragmentManager(), "exit_app");
            }
        });
    }

    /** Shows the keyboard home (0) or the wallpaper home (1), made when first shown. */
    private void showTab(int position) {
        boolean wallpaper = position == 1;
        // The lookup keeps repeated selections, and a restored fragment, from adding a second
        // wallpaper home.
        if (wallpaper && getSupportFragmentManager().findFragmentById(R.id.wallpaper_container) == null) {
            Fragment fragment = new WallpaperHomeFragment();
            Bundle args = new Bundle();
            args.putSerializable(HomeViewModel.KEY_CATEGORY, DefaultTabStrategy.WALLPAPER);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.wallpaper_container, fragment).commit();
        }
        container.setVisibility(wallpaper ? View.GONE : View.VISIBLE);
        wallpaperContainer.setVisibility(wallpaper ? View.VISIBLE : View.GONE);
    }
}
