/*
 * Robolectric tests for the second-style theme detail page, run against a local content server
 * that serves the test resources under /detail, with ContentApi pointed at it. Each test opens the
 * page through open() or openLoaded(), which record the controller so stop() can destroy any
 * activity still alive before the server is shut down and the base URL is cleared. Network loading
 * happens off the main thread, so waitFor() polls in real time while flushing the main looper
 * until the view model's LiveData shows the expected state. Download progress and status arrive as
 * local broadcasts keyed by theme URL; the download service itself is run by hand to finish a real
 * download.
 */
package com.bralerix.ui.themes.detail.style2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.dataset.PageItem;
import com.bralerix.model.app.Item;
import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.themes.detail.DownloadDialog;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bumptech.glide.request.Request;
import com.ikeyboard.theme.sports.racing.car.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import contentserver.ContentServer;
import data.ContentApi;
import databinding.ActivityThemeDetailStyle2Binding;
import databinding.DownloadDialogBinding;
import launcher.ActivityLauncher;
import managers.AdManager;
import managers.UnlockManager;
import setup.SetupRepository;
import themedetail.ThemeViewModel;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailStyle2ActivityTest {
    /**
     * Package and relative theme URL that match the served racing_red theme; download intents and
     * broadcasts are keyed by this URL.
     */
    static final String PKG = "com.ikeyboard.theme.racing.red";
    static final String URL = "files/racing_red.json";

    /**
     * Controllers are kept so stop() can tear down every activity a test opened, including ones
     * the test never closed.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<ThemeDetailStyle2Activity>> controllers = new ArrayList<>();
    private File content;
    private int port;

    @Before
    public void startServer() throws Exception {
        content = new File(getClass().getResource("/detail").toURI());
        // The port returned here is the one the base URL and the retry test use.
        port = ContentServer.start(0, content);
        ContentApi.setBaseUrl("http://127.0.0.1:" + port + "/");
    }

    @After
    public void stop() {
        for (ActivityController<ThemeDetailStyle2Activity> controller : controllers) {
            // Skips pages a test already destroyed itself, since destroying a controller twice is
            // not allowed.
            if (!controller.get().destroyed) {
                controller.pause().stop().destroy();
            }
        }
        ContentServer.stop();
        // Cleared so no later test keeps calling a server that has stopped.
        ContentApi.setBaseUrl(null);
    }

    private Intent itemIntent(String key) {
        return new Intent(app, ThemeDetailStyle2Activity.class)
                .putExtra("key_item", new Item(key, PKG, "Racing Red"))
                .putExtra("key_source", "home");
    }

    /**
     * setup() runs create, start and resume, so loading has begun when this returns, though the
     * theme has not yet arrived.
     */
    private ThemeDetailStyle2Activity open(Intent intent) {
        ActivityController<ThemeDetailStyle2Activity> controller = Robolectric.buildActivity(ThemeDetailStyle2Activity.class, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    private ThemeDetailStyle2Activity openLoaded(Intent intent) {
        ThemeDetailStyle2Activity activity = open(intent);
        // A non-null theme value is the sign that the detail request finished and was posted to
        // the main thread.
        waitFor(() -> activity.getThemeViewModel().theme.getValue() != null);
        return activity;
    }

    /**
     * Polls for up to 10,000 ms of real time. Each pass idles the main looper so results posted
     * from background threads are delivered, then sleeps 10 ms to let those threads progress; an
     * interrupt fails the test.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        // Local broadcasts are delivered through the main looper, so idling here makes the
        // receivers run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent progress(String url, int value) {
        // The page is expected to ignore a progress update whose url extra differs from the loaded
        // theme's URL.
        return new Intent("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED").putExtra("url", url).putExtra("progress", value);
    }

    private static Intent status(int value, boolean showTip) {
        // Status updates always target URL; show_tip decides whether a failure toasts.
        return new Intent("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED").putExtra("url", URL)
                .putExtra("status", value).putExtra("show_tip", showTip);
    }

    @Test
    public void opensWithItem_logsAndLoadsNamePreviewAndGridWithFullWidthAdRow() {
        ThemeDetailStyle2Activity activity = open(itemIntent("racing_red"));
        ActivityThemeDetailStyle2Binding b = activity.getBinding();
        // The show event is logged when the page opens, before any content arrives.
        assertTrue(ShadowLog.getLogsForTag("AppEventLogger").stream().anyMatch(l -> l.msg.startsWith("rs_detail_page show")));

        waitFor(() -> activity.getThemeViewModel().theme.getValue() != null);
        // The status view's first child is the loading indicator, visible while the request is
        // pending and hidden once the theme is loaded.
        assertFalse(shown(b.statusView.getChildAt(0)));
        assertEquals("Racing Red", b.tvName.getText().toString());
        // The preview's relative path loads from the content server.
        waitFor(() -> ((Request) b.ivPreview.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
        assertEquals(3, activity.adapter.items.size());
        assertTrue(activity.adapter.items.get(2) instanceof NativeAdItem);
        GridLayoutManager grid = (GridLayoutManager) b.recyclerList.getLayoutManager();
        // A two-span grid: theme cells take one span, while the native ad at position 2 takes
        // both, filling the row.
        assertEquals(2, grid.getSpanCount());
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(2));
        assertTrue(shown(b.tvAction));
        assertEquals("Download", b.tvAction.getText().toString());
    }

    @Test
    public void readIntentExtras_themeThenItemThenKeyAndPackage() {
        // The intent carries all three sources at once to show their priority: a Theme extra wins
        // over an Item, which wins over the plain key and package_name extras.
        Theme theme = new Theme();
        theme.key = "racing_red";
        theme.pkg_name = "pkg.theme";
        Intent intent = new Intent(app, ThemeDetailStyle2Activity.class).putExtra("key_theme", theme)
                .putExtra("key_item", new Item("night_drift", "pkg.item", "Night Drift"))
                .putExtra("key", "plain").putExtra("package_name", "pkg.plain");
        ActivityController<ThemeDetailStyle2Activity> controller = Robolectric.buildActivity(ThemeDetailStyle2Activity.class, intent);
        controllers.add(controller);
        ThemeViewModel vm = controller.setup().get().getThemeViewModel();
        assertEquals("racing_red", vm.themeKey);
        assertEquals("pkg.theme", vm.themePackageName);
        // No key_source extra was given, so the source comes back as an empty string.
        assertEquals("", vm.source);

        Intent item = new Intent(intent);
        item.removeExtra("key_theme");
        // newIntent makes the existing activity read its extras again into the same view model.
        controller.newIntent(item);
        assertEquals("night_drift", vm.themeKey);
        assertEquals("pkg.item", vm.themePackageName);

        Intent plain = new Intent(intent);
        plain.removeExtra("key_theme");
        plain.removeExtra("key_item");
        controller.newIntent(plain);
        assertEquals("plain", vm.themeKey);
        assertEquals("pkg.plain", vm.themePackageName);
    }

    @Test
    public void loadingThenFailedLoad_toastsAndShowsError_retryLoadsAgain() throws Exception {
        // A server that never answers keeps the page loading until it closes.
        ServerSocket silent = new ServerSocket(0);
        ContentApi.setBaseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
        ThemeDetailStyle2Activity activity = open(itemIntent("racing_red"));
        assertTrue(shown(activity.getBinding().statusView.getChildAt(0)));
        silent.close();
        waitFor(() -> Boolean.TRUE.equals(activity.getThemeViewModel().dataError.getValue()));
        assertFalse(shown(activity.getBinding().statusView.getChildAt(0)));
        assertEquals(app.getString(R.string.connection_error_network), ShadowToast.getTextOfLatestToast());
        View retry = activity.getBinding().statusView.findViewById(R.id.statusRetryBT);
        // The retry button sits inside the error container, so the container's visibility is what
        // shows the error state.
        assertTrue(shown((View) retry.getParent()));

        // Points back to the working server before retrying, so the second load succeeds.
        ContentApi.setBaseUrl("http://127.0.0.1:" + port + "/");
        retry.performClick();
        waitFor(() -> activity.getThemeViewModel().theme.getValue() != null);
        assertFalse(shown((View) retry.getParent()));
        assertEquals("Racing Red", activity.getBinding().tvName.getText().toString());
    }

    @Test
    public void closeButtonFinishes() {
        ThemeDetailStyle2Activity activity = open(itemIntent("racing_red"));
        activity.getBinding().ivClose.performClick();
        assertTrue(activity.isFinishing());
        // Once destroyed, the page takes no more ad loads.
        controllers.get(0).pause().stop().destroy();
        // After destroy, an ad load must not add an ad to the items list; starting from an empty
        // list makes any insertion visible.
        activity.getThemeViewModel().mutableItems.setValue(new ArrayList<>());
        AdManager.INSTANCE.load(activity);
        assertTrue(activity.getThemeViewModel().mutableItems.getValue().isEmpty());
    }

    @Test
    public void download_startsServiceWhichStoresTheThemeAndThePageFollowsToApply() {
        ThemeDetailStyle2Activity activity = openLoaded(itemIntent("racing_red"));
        ActivityThemeDetailStyle2Binding b = activity.getBinding();
        // Tapping Download on a theme not yet on the device starts the download service for URL
        // and swaps the action button for the progress block.
        b.tvAction.performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PackThemeDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(URL, service.getStringExtra("url"));
        assertTrue(shown(b.flDownload));
        assertFalse(shown(b.tvAction));

        // Robolectric does not run started services by itself, so the service is created and given
        // the captured intent here; it downloads from the local server and reports back through
        // broadcasts.
        Robolectric.buildService(PackThemeDownloadService.class, service).create().startCommand(0, 1);
        String success = app.getString(R.string.download_theme_success_text);
        // The success text is the last step of the flow; by then progress reads 100 and the action
        // button says apply.
        waitFor(() -> success.contentEquals(b.tvThemeStatus.getText()));
        assertEquals(100, b.pbDownloadPercent.getProgress());
        assertEquals("100%", b.tvDownloadPercent.getText().toString());
        assertFalse(shown(b.flDownload));
        assertTrue(shown(b.tvAction));
        assertEquals(app.getString(R.string.action_apply_title), b.tvAction.getText().toString());
        assertNotNull(SetupRepository.Holder.INSTANCE.findDownloadedTheme(PKG));

        // The download dialog offers apply once done: it opens the try-out.
        DownloadDialog dialog = (DownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("DownloadDialog");
        assertTrue(dialog.isDialogShowing());
        View apply = ((DownloadDialogBinding) dialog.binding).tvApply;
        assertTrue(shown(apply));
        apply.performClick();
        assertEquals(TryoutKeyboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusBroadcasts_otherUrlAndOutOfRangeProgressIgnored_failureToastsOnlyWithTip() {
        ThemeDetailStyle2Activity activity = openLoaded(itemIntent("racing_red"));
        ActivityThemeDetailStyle2Binding b = activity.getBinding();
        // A progress update for another URL leaves the bar at its starting 0.
        broadcast(progress("files/other.json", 40));
        assertEquals(0, b.pbDownloadPercent.getProgress());
        broadcast(progress(URL, 40));
        assertEquals(40, b.pbDownloadPercent.getProgress());
        assertEquals("40%", b.tvDownloadPercent.getText().toString());
        // 101 and -1 are both dropped, so the bar and label keep 40 and 40%.
        broadcast(progress(URL, 101));
        broadcast(progress(URL, -1));
        assertEquals(40, b.pbDownloadPercent.getProgress());
        assertEquals("40%", b.tvDownloadPercent.getText().toString());

        // Status 3 without show_tip gives no toast; with show_tip it shows the failure toast and
        // brings the Download button back, and nothing is stored.
        broadcast(status(3, false));
        assertNull(ShadowToast.getLatestToast());
        broadcast(status(3, true));
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(b.tvAction));
        assertEquals("Download", b.tvAction.getText().toString());
        assertNull(SetupRepository.Holder.INSTANCE.findDownloadedTheme(PKG));
    }

    @Test
    public void lockedTheme_unlockWithoutRewardComesBack_grantedRewardStartsDownload() throws Exception {
        String entry = "{\"key\": \"racing_red\", \"pkg_name\": \"" + PKG + "\", \"locked\": true}";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is built through ActivityLauncher from a plain host activity, so the locked
        // flag reaches the page the same way it does from a home list entry.
        ActivityLauncher.openThemeDetail(home, PageItem.fromJson(new JSONObject(entry)), "home");
        ThemeDetailStyle2Activity activity = openLoaded(shadowOf(home).getNextStartedActivity());
        ActivityThemeDetailStyle2Binding b = activity.getBinding();
        assertTrue(shown(b.flUnlock));
        assertFalse(shown(b.tvAction));
        assertEquals(app.getString(R.string.unlock_keyboard_theme_hint_text), b.tvThemeStatus.getText().toString());

        // As mid-unlock: the ad closing without reward must bring the button back and drop the spinner.
        b.btnUnlock.setVisibility(View.GONE);
        b.loadingBar.setVisibility(View.VISIBLE);
        b.btnUnlock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(b.btnUnlock) && !shown(b.loadingBar));
        assertFalse(activity.getThemeViewModel().unlocked);
        // Without a reward the theme stays locked and no download service starts.
        assertNull(shadowOf(app).getNextStartedService());

        idle(1000);
        // With a reward granted, the next unlock click marks the theme unlocked and starts the
        // download service for URL straight away.
        UnlockManager.grantRewardForTest();
        b.btnUnlock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getThemeViewModel().unlocked);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(URL, service.getStringExtra("url"));
    }

    @Test
    public void apply_opensTryoutWithTypePackageAndSourceAndFinishes() throws Exception {
        // Copies the served theme file into the download folder under PKG and resets the
        // repository, so the page finds the theme already downloaded and offers apply instead of
        // download.
        File dir = new File(SetupRepository.themesDir("download"), PKG);
        dir.mkdirs();
        Files.copy(new File(content, URL).toPath(), new File(dir, "theme.json").toPath());
        SetupRepository.Holder.INSTANCE.reset();
        ThemeDetailStyle2Activity activity = openLoaded(itemIntent("racing_red"));
        assertEquals(app.getString(R.string.action_apply_title), activity.getBinding().tvAction.getText().toString());

        activity.getBinding().tvAction.performClick();
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
        // The try-out intent carries type 3, the theme package and the page's own source, and the
        // page finishes after starting it.
        assertEquals(3, tryout.getIntExtra("key_tryout_type", 0));
        assertEquals(PKG, tryout.getStringExtra("key_package_name"));
        assertEquals("home", tryout.getStringExtra("key_source"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relatedThemeTapOpensItsDetailPage() {
        ThemeDetailStyle2Activity activity = openLoaded(itemIntent("racing_red"));
        idle(100);
        // Position 0 of the grid holds the related theme night_drift from the served data.
        activity.getBinding().recyclerList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailStyle2Activity.class.getName(), next.getComponent().getClassName());
        Item item = next.getParcelableExtra("key_item");
        assertEquals("night_drift", item.key);
        // The related page opens with the VIP flag set and theme_detail_feed as its source, not
        // the source of the current page.
        assertTrue(next.getBooleanExtra("key_for_vip", false));
        assertEquals("theme_detail_feed", next.getStringExtra("key_source"));
    }
}
