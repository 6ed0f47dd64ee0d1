/*
 * Starts the whole app under Robolectric and prints what the screens show instead of asserting. It
 * starts the content server over stubs/content and runs the splash until remote config is fetched
 * and the splash starts the next activity. It then builds MainActivity from that intent. On the
 * keyboard home tab it waits for the tabs and the partner image, then opens each page in turn,
 * lays it out and prints its rows through describe. It then switches to the wallpaper tab and does
 * the same for each wallpaper page. The server and the base URL are always reset in finally.
 */
package home;

import static home.HomeTestSupport.layout;
import static home.HomeTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.keyboard.PreviewItem;
import com.ikeyboard.theme.sports.racing.car.R;

import config.RemoteConfig;
import contentserver.ContentServer;
import data.ContentApi;
import databinding.KeyboardHomeBinding;
import preview.PreviewAdapter;
import ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the launcher under Robolectric with the content server of
 * stubs/ over stubs/content/, and prints what the main screen shows. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, so this must run from the project root;
        // port 0 lets the server pick a free port.
        ContentApi.setBaseUrl("http://127.0.0.1:" + ContentServer.start(0, new File("stubs/content")) + "/");
        try {
            // Steps through create, start, postCreate and resume by hand, without making the
            // splash visible.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().postCreate(null).resume().get();
            waitFor(RemoteConfig.INSTANCE::isFetched);
            // Once the config is fetched, 1.5 s of looper time is advanced so posted work due in
            // that time runs, including the start of the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash: done, opens " + next.getComponent().getClassName());

            // MainActivity is built from the splash's intent, so it receives whatever extras the
            // splash passed.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            KeyboardHomeFragment home = (KeyboardHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.home_container);
            KeyboardHomeBinding binding = KeyboardHomeFragment.requireHomeBinding(home);
            // Waits for both the tabs and the partner image, since they load separately.
            waitFor(() -> binding.tabLayout.getTabCount() > 0 && binding.ivPartnerEntry.isShown());
            layout(main);
            System.out.println("Main screen, keyboard home tab:");
            System.out.println("  keyboard preview: " + binding.KeyboardContainer.packageName + ", button \"" + binding.applyV.getText() + "\"");
            System.out.println("  partner entry: " + (binding.ivPartnerEntry.isShown() ? "shown" : "hidden"));
            for (int tab = 0; tab < binding.tabLayout.getTabCount(); tab++) {
                // Switching without smooth scroll and laying out again makes ViewPager2 create
                // that page, which is then found by its "f" plus index tag.
                binding.viewPager2.setCurrentItem(tab, false);
                layout(main);
                View page = home.getChildFragmentManager().findFragmentByTag("f" + tab).getView();
                System.out.println("  tab \"" + binding.tabLayout.getTabAt(tab).getText() + "\": "
                        + String.join(", ", describe(((PreviewAdapter) ((androidx.recyclerview.widget.RecyclerView) page).getAdapter()).items)));
            }
            ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.home_tabs)).getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            app.wallpaper.home.WallpaperHomeFragment wallpapers = (app.wallpaper.home.WallpaperHomeFragment)
                    main.getSupportFragmentManager().findFragmentById(R.id.wallpaper_container);
            waitFor(() -> wallpapers.binding.tabLayout.getTabCount() > 0);
            layout(main);
            System.out.println("Main screen, wallpaper home tab (default wallpaper preview, \"" + wallpapers.binding.applyTV.getText() + "\"):");
            for (int tab = 0; tab < wallpapers.binding.tabLayout.getTabCount(); tab++) {
                wallpapers.binding.viewPager2.setCurrentItem(tab, false);
                layout(main);
                app.wallpaper.home.WallpaperPageFragment page = (app.wallpaper.home.WallpaperPageFragment)
                        wallpapers.getChildFragmentManager().findFragmentByTag("f" + tab);
                // Rows of the list adapter are described one by one, while the grid adapter's
                // wallpapers are only counted.
                System.out.println("  tab \"" + wallpapers.binding.tabLayout.getTabAt(tab).getText() + "\": "
                        + String.join(", ", describe(page.listAdapter.items)) + ", " + page.gridAdapter.items.size() + " wallpaper tiles");
            }
        } finally {
            ContentServer.stop();
            ContentApi.setBaseUrl(null);
        }
    }

    /**
     * Turns list rows into short labels in their list order; rows of any other type are skipped.
     */
    private static List<String> describe(List<?> rows) {
        List<String> lines = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof PreviewItem) {
                lines.add("keyboard preview " + ((PreviewItem) row).getPackageName());
            } else if (row instanceof TitleItem) {
                lines.add("title \"" + ((TitleItem) row).getTitle() + "\"");
            } else if (row instanceof ThemePageItem) {
                lines.add("theme \"" + ((ThemePageItem) row).getPageItem().name + "\"");
            } else if (row instanceof com.bralerix.data.model.wallpaper.WallpaperPreviewItem) {
                lines.add("wallpaper preview " + ((com.bralerix.data.model.wallpaper.WallpaperPreviewItem) row).getWallpaper().key);
            } else if (row instanceof NativeAdItem) {
                lines.add("ad");
            }
        }
        return lines;
    }
}
