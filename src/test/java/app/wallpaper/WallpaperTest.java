/*
 * Drives the wallpaper tab of the home screen and the wallpaper detail screen under Robolectric,
 * against a local content server that each test starts itself. The tests check category tabs, list
 * rows, unlock and apply flows, and loading errors with retry. openTab and loadedPage open
 * MainActivity and select the wallpaper tab, and openDetail builds the detail activity from a
 * Wallpaper extra. These helpers keep the bindings in fields so that lambdas passed to waitFor can
 * poll them. Posted main-thread work runs only when idle() or the shadow looper is advanced, so
 * clicks that open the set_as dialog are followed by idle() before the dialog is looked up.
 */
package app.wallpaper;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static home.HomeTestSupport.layout;
import static home.HomeTestSupport.logged;
import static home.HomeTestSupport.silence;
import static home.HomeTestSupport.startServer;
import static home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.home.WallpaperHomeFragment;
import app.wallpaper.home.WallpaperPageFragment;
import app.wallpaper.ui.WallpaperListAdapter;
import app.wallpaper.ui.WallpaperPreviewViewHolder;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.LoadingItem;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem;
import com.bralerix.ui.result.WallpaperResultActivity;
import com.bralerix.ui.settings.AppSettingsActivity;
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity;
import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.sports.racing.car.R;
import com.ikeyboard.theme.sports.racing.car.databinding.FragmentWallpaperHomeBinding;
import data.ContentApi;
import holders.AdPlaceholderViewHolder;
import holders.LoadingViewHolder;
import home.HomeTestSupport;
import home.HomeViewModel;
import home.MainActivity;
import kd.AnimatedWallpaperView;
import kotlin.Unit;
import managers.UnlockManager;
import ml.WallpaperDetailFragment;
import nativead.NativeAd;
import uj.WallpaperActionViewModel;
import zd.WallpaperStore;
import zh.WallpaperDetailBinding;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards; it is handed to
     * startServer.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set by openTab and read later inside waitFor lambdas, which can capture only fields or
     * effectively final locals.
     */
    private MainActivity main;
    private FragmentWallpaperHomeBinding home;
    /**
     * Set by openDetail: controller lets tests pause and resume the detail activity, page exposes
     * its view models, and view gives access to its buttons.
     */
    private ActivityController<WallpaperDetailNewActivity> controller;
    private WallpaperDetailFragment page;
    private WallpaperDetailBinding view;

    /**
     * Runs after every test, failed ones included, because every test that needs the server starts
     * it.
     */
    @After
    public void stop() {
        HomeTestSupport.stopServer();
    }

    /**
     * Runs every task already due on the main looper, so posted work such as a dialog transaction
     * takes effect before the test looks for its result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds MainActivity through create, start and resume, selects the tab at index 1, then idles
     * so the fragment in wallpaper_container is committed before it is looked up.
     */
    private WallpaperHomeFragment openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.home_tabs)).getTabAt(1).select();
        idle();
        // The cast assumes the second tab puts a WallpaperHomeFragment in wallpaper_container; any
        // other fragment there throws ClassCastException.
        WallpaperHomeFragment fragment = (WallpaperHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.wallpaper_container);
        home = fragment.binding;
        return fragment;
    }

    /**
     * Waits until the two served categories become tabs, then lays the activity out so the pager
     * creates its first page, which carries the tag "f0".
     */
    private WallpaperPageFragment loadedPage() throws Exception {
        WallpaperHomeFragment fragment = openTab();
        waitFor(() -> home.tabLayout.getTabCount() == 2);
        layout(main);
        return (WallpaperPageFragment) fragment.getChildFragmentManager().findFragmentByTag("f0");
    }

    /**
     * Looks the set-as dialog up by its tag and returns null when it was never shown;
     * detail_foreignActionsIgnored relies on that null.
     */
    private static DialogFragment dialog(androidx.fragment.app.FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("set_as");
    }

    /**
     * Both image URLs point at w1.png on the current server; the state is passed through
     * unchanged, and the tests use 1 and 2.
     */
    private static Wallpaper remote(String key, int state) throws Exception {
        String url = ContentApi.url("w1.png").toString();
        return new Wallpaper(key, url, url, null, state);
    }

    /**
     * Lays the detail activity out so its pager creates page "f0", then keeps that page and its
     * binding for the test.
     */
    private void openDetail(Wallpaper wallpaper) {
        Intent intent = new Intent().putExtra("extra_preview_wallpaper", wallpaper);
        controller = Robolectric.buildActivity(WallpaperDetailNewActivity.class, intent).setup();
        layout(controller.get());
        page = (WallpaperDetailFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f0");
        view = WallpaperDetailFragment.getBinding(page);
    }

    @Test
    public void homeTab_defaultWallpaper_categoryTabsAndPages() throws Exception {
        startServer(temp);
        WallpaperPageFragment page = loadedPage();
        waitFor(() -> home.wallpaperIV.getDrawable() != null);
        assertEquals("Cars", home.tabLayout.getTabAt(0).getText());
        assertEquals("Sky", home.tabLayout.getTabAt(1).getText());
        // Expected order of rows: the preview row for w1, then the "Cars" title, then a native ad;
        // the grid adapter holds the page's two wallpapers.
        List<?> rows = page.listAdapter.items;
        assertEquals("w1", ((WallpaperPreviewItem) rows.get(0)).getWallpaper().key);
        assertEquals("Cars", ((TitleItem) rows.get(1)).getTitle());
        assertTrue(rows.get(2) instanceof NativeAdItem);
        assertEquals(2, page.gridAdapter.items.size());
        // The view's observers go with the view.
        main.getSupportFragmentManager().beginTransaction().detach(page.getParentFragment()).commitNow();
        // A ViewModelProvider built on the same fragment returns the instance that the page
        // observed.
        assertFalse(new ViewModelProvider(page.getParentFragment()).get(HomeViewModel.class).getPages().hasObservers());
    }

    @Test
    public void homeTab_loadingErrorRetry() throws Exception {
        startServer(temp);
        // The string that silence returns is restored as ContentApi's base URL just before the
        // retry; until then the category load fails and the retry button appears.
        String base = silence(() -> openTab().binding.categoryStatusView);
        View retry = home.categoryStatusView.findViewById(R.id.statusRetryBT);
        waitFor(retry::isShown);
        ContentApi.setBaseUrl(base);
        // The retry reloads the categories, and success is seen as two tabs with the retry button
        // hidden again.
        retry.performClick();
        waitFor(() -> home.tabLayout.getTabCount() == 2);
        assertFalse(retry.isShown());
    }

    @Test
    public void homeTab_more_applyDefault_partnerEntry() throws Exception {
        startServer(temp);
        openTab();
        home.appMore.performClick();
        assertEquals(AppSettingsActivity.class.getName(), next(main).getComponent().getClassName());
        // applyTV shows the set_as dialog through a fragment transaction, which is why idle() runs
        // before the dialog is fetched.
        home.applyTV.performClick();
        idle();
        dialog(main)
                .getDialog().findViewById(R.id.bothTV).performClick();
        assertTrue(logged("wallpaper_apply set wallpaper_home 3"));
        // The partner entry becomes visible only after its data arrives, so the test waits before
        // clicking; the click starts an activity that carries the offer link in its "url" extra.
        waitFor(home.ivPartnerEntry::isShown);
        home.ivPartnerEntry.performClick();
        assertEquals("https://partner.example/offer", next(main).getStringExtra("url"));
    }

    @Test
    public void homePage_previewRow_tileOpensDetail() throws Exception {
        startServer(temp);
        WallpaperPageFragment page = loadedPage();
        // The page's root view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) page.getView();
        WallpaperPreviewViewHolder row = (WallpaperPreviewViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("@Ann", row.binding.tvAuthorName.getText().toString());
        assertEquals("Unlock", row.binding.tvAction.getText().toString());
        RecyclerView scenes = row.binding.previewRV;
        // The preview row has three scenes; the test waits for scenes 1 and 2 to get images and
        // expects scene 0 to keep no drawable.
        assertEquals(3, scenes.getAdapter().getItemCount());
        waitFor(() -> scene(scenes, 1) != null && scene(scenes, 2) != null);
        assertNull(scene(scenes, 0));
        row.binding.tvAction.performClick();
        Intent detail = next(main);
        assertEquals(WallpaperDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("w1", ((Wallpaper) detail.getParcelableExtra("extra_preview_wallpaper")).key);
        // Position 4 in the page list is the tile for w2; its click passes both the chosen
        // wallpaper and the list of two wallpapers.
        row(list, 4).itemView.performClick();
        detail = next(main);
        assertEquals("w2", ((Wallpaper) detail.getParcelableExtra("extra_preview_wallpaper")).key);
        assertEquals(2, detail.getParcelableArrayListExtra("extra_wallpapers").size());
        // A tile with no position (removed, or rebinding) opens nothing.
        page.gridAdapter.onCreateViewHolder(list, 0).itemView.performClick();
        // getNextStartedActivity returns null when nothing was started since the last call.
        assertNull(next(main));
    }

    @Test
    public void homePage_rewardUnlockedWallpaperRowOffersApply() throws Exception {
        startServer(temp);
        // Unlocking w1 in the shared store before the page loads turns the preview row's action
        // text from Unlock into Apply.
        WallpaperStore.INSTANCE.unlock(remote("w1", 2));
        RecyclerView list = (RecyclerView) loadedPage().getView();
        WallpaperPreviewViewHolder row = (WallpaperPreviewViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(main.getString(R.string.apply), row.binding.tvAction.getText().toString());
    }

    /**
     * Scrolls first because RecyclerView binds holders only for positions that are laid out; for
     * an unbound position findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Each call removes one intent from the shadow's queue of started activities, so two
     * consecutive calls return different starts.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the drawable of one preview scene, or null while its image is not loaded; it throws
     * NullPointerException if that scene's holder is not laid out.
     */
    private static Object scene(RecyclerView scenes, int position) {
        return ((ImageView) scenes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sceneIV)).getDrawable();
    }

    @Test
    public void listAdapter_noAuthor_apply_rowKinds_tileClick() throws Exception {
        // Runs with no server: a free wallpaper (state 1) with empty URLs and no author, one row
        // of each known kind, and an anonymous Item subtype that the adapter has no specific row
        // for.
        WallpaperListAdapter adapter = new WallpaperListAdapter();
        Wallpaper free = new Wallpaper("w2", "", "", null, 1);
        adapter.items.addAll(Arrays.asList(new WallpaperPreviewItem(free), new TitleItem("T"), new LoadingItem(),
                new WallpaperItem(free), new NativeAdItem(new NativeAd("n")), new Item() {}));
        // Any activity that has been set up can host the list; setContentView below replaces its
        // content with the RecyclerView.
        WallpaperResultActivity activity = Robolectric.buildActivity(WallpaperResultActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(activity);
        WallpaperPreviewViewHolder row = (WallpaperPreviewViewHolder) list.findViewHolderForAdapterPosition(0);
        // With a null author the author text is empty, and state 1 makes the action read "Apply".
        assertEquals("", row.binding.tvAuthorName.getText().toString());
        assertEquals("Apply", row.binding.tvAction.getText().toString());
        List<Object> taps = new ArrayList<>();
        // Kotlin function types expect a Unit result; add always returns true, so the lambda
        // returns Unit.INSTANCE and the null branch is never taken.
        adapter.onActionClick = () -> taps.add("action") ? Unit.INSTANCE : null;
        row.binding.tvAction.performClick();
        assertEquals("T", ((TextView) row(list, 1).itemView.findViewById(R.id.titleTV)).getText());
        assertTrue(row(list, 2) instanceof LoadingViewHolder);
        // Set after the action tap, so taps records the order of the two taps: "action" first,
        // then the wallpaper handed to the tile callback.
        adapter.onWallpaperClick = w -> taps.add(w) ? Unit.INSTANCE : null;
        row(list, 3).itemView.performClick();
        assertEquals(Arrays.asList("action", free), taps);
        // The native ad row puts exactly one view into its nativeAdContainer.
        assertEquals(1, ((FrameLayout) row(list, 4).itemView.findViewById(R.id.nativeAdContainer)).getChildCount());
        // The unknown Item subtype is bound to an AdPlaceholderViewHolder.
        assertTrue(row(list, 5) instanceof AdPlaceholderViewHolder);
    }

    @Test
    public void detail_loadsLiveContent_rendererFollowsResume() throws Exception {
        startServer(temp);
        openDetail(remote("w1", 2));
        // The live view is attached asynchronously, while the preview image stays visible until
        // the clock is advanced.
        waitFor(() -> view.wallpaperLayout.wallpaperView != null);
        assertEquals(VISIBLE, view.ivPreview.getVisibility());
        // Advancing the main looper by 300 ms lets the delayed step run that hides the preview
        // once live content is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(GONE, view.ivPreview.getVisibility());
        AnimatedWallpaperView renderer = (AnimatedWallpaperView) view.wallpaperLayout.wallpaperView;
        assertTrue(renderer.running);
        // pause stops the renderer and resume restarts it, so rendering follows the activity
        // lifecycle.
        controller.pause();
        assertFalse(renderer.running);
        controller.resume();
        assertTrue(renderer.running);
        assertTrue(logged("wallpaper_detail show"));
    }

    @Test
    public void detail_loadingErrorRetry() throws Exception {
        startServer(temp);
        String base = silence(() -> {
            // Relative image paths are used here; the string returned by silence becomes the base
            // URL again before the retry.
            openDetail(new Wallpaper("w1", "w1.png", "w1.png", null, 1));
            return view.statusView;
        });
        View retry = view.statusView.findViewById(R.id.statusRetryBT);
        waitFor(retry::isShown);
        ContentApi.setBaseUrl(base);
        retry.performClick();
        waitFor(() -> view.wallpaperLayout.wallpaperView != null);
        assertFalse(retry.isShown());
        // After the successful retry, a state 1 wallpaper shows the setup button.
        assertEquals(VISIBLE, view.ivSetup.getVisibility());
    }

    @Test
    public void detail_internal_stateButtons() throws Exception {
        startServer(temp);
        openDetail(Wallpaper.internal());
        waitFor(() -> view.ivPreview.getDrawable() != null);
        // Each row is {state, ivSetup visibility, ivUnlock visibility}: states 1 and 4 show setup,
        // state 2 shows unlock, and state 3 shows neither. setValue on the main thread reaches
        // active observers at once, so no idle() is needed between the cases.
        int[][] cases = {{1, VISIBLE, GONE}, {2, GONE, VISIBLE}, {4, VISIBLE, GONE}, {3, GONE, GONE}};
        for (int[] c : cases) {
            page.getWallpaperViewModel().mutableState.setValue(c[0]);
            assertEquals(c[1], view.ivSetup.getVisibility());
            assertEquals(c[2], view.ivUnlock.getVisibility());
        }
    }

    @Test
    public void detail_unlockNeedsTheReward() throws Exception {
        startServer(temp);
        Wallpaper locked = remote("w1", 2);
        openDetail(locked);
        waitFor(view.ivUnlock::isShown);
        // The first click, made without a reward, only logs the unlock click; the button stays and
        // the store still reports the wallpaper locked.
        view.ivUnlock.performClick();
        assertTrue(logged("wallpaper_action unlock_click"));
        assertEquals(VISIBLE, view.ivUnlock.getVisibility());
        assertFalse(WallpaperStore.INSTANCE.isUnlocked(locked));
        // With the reward granted, the second click unlocks the wallpaper, swaps the unlock button
        // for setup and logs the unlock.
        UnlockManager.grantRewardForTest();
        view.ivUnlock.performClick();
        assertEquals(VISIBLE, view.ivSetup.getVisibility());
        assertEquals(GONE, view.ivUnlock.getVisibility());
        assertTrue(WallpaperStore.INSTANCE.isUnlocked(locked));
        assertTrue(logged("wallpaper_detail unlock"));
    }

    @Test
    public void detail_foreignActionsIgnored() throws Exception {
        startServer(temp);
        openDetail(Wallpaper.internal());
        WallpaperActionViewModel actions = page.getActionViewModel();
        // Pointing the action view model at a different wallpaper makes the unlock and apply
        // events foreign to this page, which must ignore both.
        actions.wallpaper = remote("w2", 1);
        actions.unlockLiveData.setValue(true);
        actions.applyLiveData.setValue(true);
        idle();
        assertFalse(WallpaperStore.INSTANCE.isUnlocked(Wallpaper.internal()));
        assertNull(dialog(controller.get()));
        // The same apply event for the page's own wallpaper opens the set_as dialog.
        actions.wallpaper = Wallpaper.internal();
        actions.applyLiveData.setValue(true);
        idle();
        assertNotNull(dialog(controller.get()));
        // Detaching the page has to remove its observer from applyLiveData, showing that the
        // observer was bound to the page's view lifecycle.
        controller.get().getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        assertFalse(actions.applyLiveData.hasObservers());
    }

    @Test
    public void detail_setup_apply_result() throws Exception {
        startServer(temp);
        Wallpaper free = remote("w2", 1);
        openDetail(free);
        waitFor(view.ivSetup::isShown);
        // The click opens the dialog; choosing homeScreenTV logs value 1, starts the result screen
        // with the same wallpaper, and finishes the detail activity.
        view.ivSetup.performClick();
        idle();
        WallpaperDetailNewActivity activity = controller.get();
        dialog(activity)
                .getDialog().findViewById(R.id.homeScreenTV).performClick();
        idle();
        assertTrue(logged("wallpaper_apply set wallpaper_detail 1"));
        Intent result = next(activity);
        assertEquals(WallpaperResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(free, result.getParcelableExtra("wallpaper"));
        assertTrue(activity.isFinishing());
        assertTrue(logged("wallpaper_detail apply_click"));
    }
}
