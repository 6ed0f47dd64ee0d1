/*
 * Drives ThemeDetailActivity through its plain layout (type 0), its full layout (type 1) and its
 * detail fragment panel, against a ContentServer serving the detail test resources. Download
 * progress and status reach the page as local broadcasts; broadcast sends each one with the
 * theme's file url and then idles the main looper so the page has reacted before the asserts.
 * Started services and activities are read back from the shadows. In these tests status 1 means
 * success and status 3 means failure.
 */
package app.theme.detail;

import static com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2ActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;
import com.bralerix.ui.themes.detail.ThemeDetailFragment;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.ikeyboard.theme.sports.racing.car.R;

import contentserver.ContentServer;
import data.ContentApi;
import databinding.ThemeDetailFragmentBinding;
import databinding.ThemeDetailFullLayoutBinding;
import databinding.ThemeDetailLayoutBinding;
import managers.UnlockManager;
import unlock.DownloadStatus;

import java.io.File;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailBindingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, which start returns; that port forms the base
        // URL.
        server = "http://127.0.0.1:" + ContentServer.start(0, new File(getClass().getResource("/detail").toURI())) + "/";
        ContentApi.setBaseUrl(server);
    }

    @After
    public void stop() {
        ContentServer.stop();
        // Clearing the base URL keeps one test's server address from reaching the next test.
        ContentApi.setBaseUrl(null);
    }

    private ThemeDetailActivity open(int type, String key) {
        // theme_details_type picks the layout: the tests cast getBinding to the plain binding for
        // 0 and to the full binding for 1.
        return Robolectric.buildActivity(ThemeDetailActivity.class, new Intent(app, ThemeDetailActivity.class).putExtra("theme_details_type", type)
                .putExtra("key", key).putExtra("package_name", "com.ikeyboard.theme.racing.red")).setup().get();
    }

    private ThemeDetailActivity loaded(int type, String key) {
        ThemeDetailActivity activity = open(type, key);
        // loaded waits until the view model holds a theme, so the asserts never run against an
        // empty page.
        waitFor(() -> activity.viewModel.theme.getValue() != null);
        return activity;
    }

    private void broadcast(String action, String key, int value) {
        // Every broadcast carries the theme's file url and show_tip true, plus the one int extra
        // named by key.
        Intent intent = new Intent(action).putExtra("url", "files/racing_red.json").putExtra("show_tip", true);
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent.putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void plainLayout_idleThenThemeDownloadProgressReadyFailedAndApply() {
        ThemeDetailActivity activity = loaded(0, "racing_red");
        ThemeDetailLayoutBinding b = ((ThemeDetailBinding.ThemeDetailActivityBinding) activity.getBinding()).binding;
        // The description is built from the keyboard's name resource, so it changes if ime_name
        // changes.
        assertEquals("Set " + app.getString(R.string.ime_name) + " as your keyboard", b.descTV.getText().toString());
        assertEquals("Racing Red", b.nameTV.getText().toString());
        assertFalse(shown(b.loadingBar));
        // Tapping download starts the download service with the theme's url and swaps the button
        // for the percent bar.
        b.tvDownload.performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("files/racing_red.json", service.getStringExtra("url"));
        assertFalse(shown(b.tvDownload));
        assertTrue(shown(b.pbDownloadPercent));

        // Running the captured service intent downloads from the test server for real; the page
        // then shows complete at 100% with the apply action.
        Robolectric.buildService(PackThemeDownloadService.class, service).create().startCommand(0, 1);
        waitFor(() -> shown(b.ivDownloadComplete));
        assertEquals("100%", b.tvDownloadPercent.getText().toString());
        assertTrue(shown(b.tvAction));
        assertFalse(shown(b.loadingBar) || shown(b.pbDownloadPercent));
        // On the plain layout a later failure shows a snackbar, while the full layout and the
        // panel show a toast.
        broadcast(PackThemeDownloadService.ACTION_STATUS, "status", 3);
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.download_failed), snack.getText().toString());
        b.tvAction.performClick();
        assertTryout(activity);
    }

    private static void assertTryout(ThemeDetailActivity activity) {
        // assertTryout reads the next started activity, so it must run right after the apply
        // click.
        assertEquals(TryoutKeyboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullLayout_loadingErrorRetryThemeDownloadProgressFailedAndAd() throws Exception {
        // A bound socket that never answers leaves the first load pending, so the status view's
        // first child stays shown.
        ServerSocket silent = new ServerSocket(0);
        ContentApi.setBaseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
        ThemeDetailActivity activity = open(1, "racing_red");
        ThemeDetailFullLayoutBinding b = ((ThemeDetailBinding.ThemeDetailFullActivityBinding) activity.getBinding()).binding;
        assertTrue(shown(b.viewDetailStatus.getChildAt(0)));
        // Closing the socket makes the pending request fail, which brings up the retry view.
        silent.close();
        View retry = b.viewDetailStatus.findViewById(R.id.statusRetryBT);
        waitFor(() -> shown((View) retry.getParent()));
        // The real server is restored before the retry, so the retry loads the theme.
        ContentApi.setBaseUrl(server);
        retry.performClick();
        waitFor(() -> "Studio".contentEquals(b.nameTV.getText()));
        assertFalse(shown((View) retry.getParent()));
        // After a successful load, the full layout holds exactly one ad view.
        assertEquals(1, b.adContainer.getChildCount());

        assertEquals(app.getString(R.string.download), b.tvAction.getText().toString());
        b.tvAction.performClick();
        assertEquals("files/racing_red.json", shadowOf(app).getNextStartedService().getStringExtra("url"));
        assertFalse(shown(b.tvAction));
        // A progress broadcast of 50 moves the bar to 50.
        broadcast(PackThemeDownloadService.ACTION_PROGRESS, "progress", 50);
        assertEquals(50, b.pbDownloadPercent.getProgress());
        // On failure, the page shows a toast and puts the action button back in place of the bar.
        broadcast(PackThemeDownloadService.ACTION_STATUS, "status", 3);
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(b.tvAction));
        assertFalse(shown(b.pbDownloadPercent));
        activity.getBinding().getCloseButton().performClick();
        assertTrue(activity.isFinishing());
    }

    /** Locked in its data: the action unlocks, and only the reward downloads. */
    @Test
    public void lockedTheme_downloadsOnlyWithTheReward() {
        // locked_red is served as a locked theme, so the action reads unlock.
        ThemeDetailActivity activity = loaded(1, "locked_red");
        ThemeDetailFullLayoutBinding b = ((ThemeDetailBinding.ThemeDetailFullActivityBinding) activity.getBinding()).binding;
        assertEquals(app.getString(R.string.unlock), b.tvAction.getText().toString());
        b.tvAction.performClick();
        // Without a reward, the tap leaves the status LOCKED and starts no service.
        assertEquals(DownloadStatus.LOCKED, activity.viewModel.downloadStatus.getValue());
        assertNull(shadowOf(app).getNextStartedService());
        // After grantRewardForTest, the same tap starts the download.
        UnlockManager.grantRewardForTest();
        b.tvAction.performClick();
        assertEquals("files/racing_red.json", shadowOf(app).getNextStartedService().getStringExtra("url"));
        broadcast(PackThemeDownloadService.ACTION_STATUS, "status", 3);
    }

    @Test
    public void panel_successShowsMessageAndAction_failureToastsLong_actionAppliesTheTheme() {
        ThemeDetailActivity activity = loaded(0, "racing_red");
        // The panel is the fragment held in contentLayout of the plain layout.
        ThemeDetailFragment fragment = (ThemeDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
        ThemeDetailFragmentBinding b = (ThemeDetailFragmentBinding) fragment.binding;
        // Status 1 hides both the download and the unlock frames and shows the success message
        // with the action.
        broadcast(PackThemeDownloadService.ACTION_STATUS, "status", 1);
        assertFalse(shown(b.flDownload) || shown(b.flUnlock));
        assertEquals(app.getString(R.string.download_theme_success_text), b.tvMessage.getText().toString());
        assertTrue(shown(b.tvAction));

        broadcast(PackThemeDownloadService.ACTION_STATUS, "status", 3);
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        // On this panel the failure toast is long.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        b.tvAction.performClick();
        assertTryout(activity);
    }
}
