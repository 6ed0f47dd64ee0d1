/*
 * Robolectric tests for the keyboard home fragment inside MainActivity, run against the local
 * content server from HomeTestSupport over the test content copy. start builds the activity and
 * fetches the fragment's binding. startLoaded also waits for the two tabs from the content API and
 * lays the window out, so the first page's RecyclerView binds its rows. Tests then click views and
 * read the intents Robolectric records, or check the tab background, the status view and the exit
 * dialog. The server is stopped after every test so the next test starts from no base URL.
 */
package home;

import static com.bralerix.ui.settings.ScreenTestSupport.setKeyboard;
import static home.HomeTestSupport.layout;
import static home.HomeTestSupport.logged;
import static home.HomeTestSupport.silence;
import static home.HomeTestSupport.startServer;
import static home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.keyboard.PreviewItem;
import com.bralerix.model.app.Item;
import com.bralerix.ui.WebViewActivity;
import com.bralerix.ui.settings.AppSettingsActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.ikeyboard.theme.sports.racing.car.R;

import app.promo.ExitAppDialogFragment;
import customtheme.CustomTheme;
import data.ContentApi;
import databinding.KeyboardHomeBinding;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardHomeFragmentTest {
    /**
     * Holds the per-test copy of the content; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private MainActivity activity;
    private KeyboardHomeBinding binding;

    @After
    public void stop() {
        // Runs even when a test fails, so a server left running or a stale base URL cannot reach
        // the next test.
        HomeTestSupport.stopServer();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment sits in the home_container slot of MainActivity.
        KeyboardHomeFragment fragment = (KeyboardHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
        binding = KeyboardHomeFragment.requireHomeBinding(fragment);
    }

    private void startLoaded() throws InterruptedException {
        start();
        // The test content defines two tabs, so seeing both means the category load has finished.
        waitFor(() -> binding.tabLayout.getTabCount() == 2);
        layout(activity);
    }

    /**
     * ViewPager2's FragmentStateAdapter tags its pages "f" plus the item id, so "f0" is the first
     * tab's page, and its root view is the list.
     */
    private RecyclerView page() {
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.home_container)
                .getChildFragmentManager().findFragmentByTag("f0").getView();
    }

    @Test
    public void previewShowsThisKeyboard_tabsAndPagesComeFromTheContentApi() throws Exception {
        startServer(temp);
        startLoaded();
        // The preview on the home page shows this app's own keyboard.
        assertEquals(activity.getPackageName(), binding.KeyboardContainer.packageName);
        assertEquals("Hot", binding.tabLayout.getTabAt(0).getText());
        assertEquals("New", binding.tabLayout.getTabAt(1).getText());
        assertFalse(binding.categoryStatusView.findViewById(R.id.statusRetryBT).isShown());

        // Expected rows of the first tab: the preview, a title, the two theme pages from the
        // content, then a native ad, five rows in all.
        List<?> rows = ((preview.PreviewAdapter) page().getAdapter()).items;
        assertTrue(rows.get(0) instanceof PreviewItem);
        assertEquals("Hot", ((TitleItem) rows.get(1)).getTitle());
        assertEquals("Red", ((ThemePageItem) rows.get(2)).getPageItem().name);
        assertEquals("Blue", ((ThemePageItem) rows.get(3)).getPageItem().name);
        assertTrue(rows.get(4) instanceof NativeAdItem);
        assertEquals(5, rows.size());
    }

    @Test
    public void themePageOpensItsDetailPage() throws Exception {
        startServer(temp);
        startLoaded();
        // Position 2 is the first theme page, "Red".
        page().findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity", intent.getComponent().getClassName());
        assertEquals("theme.red", ((Item) intent.getParcelableExtra("key_item")).pkgName);
        assertEquals("keyboard", intent.getStringExtra("key_source"));
    }

    @Test
    public void loadErrorShowsRetry_andRetryLoads() throws Exception {
        startServer(temp);
        // start() runs while the silent socket is in place, so the category load hangs and then
        // fails when silence closes the socket.
        String base = silence(() -> {
            start();
            return binding.categoryStatusView;
        });
        View retry = binding.categoryStatusView.findViewById(R.id.statusRetryBT);
        // After the failure the retry button shows, no tabs exist and the loading view is hidden.
        waitFor(retry::isShown);
        assertEquals(0, binding.tabLayout.getTabCount());
        assertFalse(binding.categoryStatusView.getChildAt(0).isShown());

        // Restores the working server before the retry, so the retried load succeeds.
        ContentApi.setBaseUrl(base);
        retry.performClick();
        waitFor(() -> binding.tabLayout.getTabCount() == 2);
        assertFalse(retry.isShown());
    }

    @Test
    public void setupNeeded_applyOpensSetup_andItsResultOpensTheTryout() throws Exception {
        startServer(temp);
        // Puts the keyboard in the state in which apply has to go through setup first.
        setKeyboard(false, false);
        start();
        binding.applyV.performClick();
        ShadowActivity.IntentForResult setup = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetupKeyboardActivity.class.getName(), setup.intent.getComponent().getClassName());
        // The setup intent is the only activity the click starts: it appears once in the started
        // queue and nothing follows it.
        assertEquals(setup.intent, shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logged("keyboard_page apply_click"));

        // An OK result from setup leads straight to the tryout screen.
        shadowOf(activity).receiveResult(setup.intent, Activity.RESULT_OK, null);
        assertEquals(TryoutKeyboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setupDone_previewTapOpensTheTryoutOfThisKeyboard() throws Exception {
        startServer(temp);
        // The other keyboard state, under which a tap on the preview opens the tryout directly.
        setKeyboard(true, true);
        start();
        binding.KeyboardContainer.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getPackageName(), intent.getStringExtra("key_package_name"));
        assertEquals("keyboard", intent.getStringExtra("key_source"));
        assertTrue(logged("keyboard_page preview_click"));
    }

    @Test
    public void moreOpensSettings_diyOpensTheThemeCreatorForANewTheme() throws Exception {
        startServer(temp);
        start();
        binding.appMore.performClick();
        assertEquals(AppSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        binding.diyFloatAction.performClick();
        Intent diy = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bralerix.themecreator.DiyThemeSaveActivity", diy.getComponent().getClassName());
        // The theme creator receives a CustomTheme object for the new theme.
        assertTrue(diy.getSerializableExtra("custom_theme") instanceof CustomTheme);
    }

    @Test
    public void appBarOffsetSwitchesTheTabBackground() throws Exception {
        startServer(temp);
        startLoaded();
        KeyboardHomeFragment fragment = (KeyboardHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // With the app bar expanded, the tab layout uses the fragment's expandedTabBackground
        // drawable.
        assertEquals(fragment.expandedTabBackground, binding.tabLayout.getBackground());
        // Collapsing without animation and laying out again sends the offset change, and the
        // background becomes a ColorDrawable of neonBgColor; expanding again restores the original
        // drawable.
        binding.appActionBar.setExpanded(false, false);
        layout(activity);
        assertEquals(fragment.neonBgColor, ((android.graphics.drawable.ColorDrawable) binding.tabLayout.getBackground()).getColor());
        binding.appActionBar.setExpanded(true, false);
        layout(activity);
        assertEquals(fragment.expandedTabBackground, binding.tabLayout.getBackground());
    }

    @Test
    public void partnerEntryShowsItsImage_andATapOpensItsLink() throws Exception {
        startServer(temp);
        start();
        // The partner image arrives from the content server after start, so the test waits for a
        // drawable before asserting.
        waitFor(() -> binding.ivPartnerEntry.getDrawable() != null);
        assertTrue(binding.ivPartnerEntry.isShown());
        binding.ivPartnerEntry.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://partner.example/offer", intent.getStringExtra("url"));
        assertEquals(activity.getString(R.string.web_title_appluck), intent.getStringExtra("title"));
        // The click is logged under the wallpaper_page event name, not keyboard_page.
        assertTrue(logged("wallpaper_page appluck_click"));
    }

    @Test
    public void backShowsTheExitDialog() throws Exception {
        startServer(temp);
        start();
        // Back goes through the dispatcher, where the activity shows the exit dialog instead of
        // finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The dialog fragment is committed asynchronously, so the looper must run before it can be
        // found by its exit_app tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ExitAppDialogFragment dialog = (ExitAppDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("exit_app");
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
