/*
 * Helpers for the home-screen tests that run against a local content server. startServer copies
 * the test content into a temporary folder and applies overrides. It then starts the server on a
 * free port, points ContentApi at it and fetches remote config; stopServer undoes the server and
 * the base URL, and the tests call it after each case. silence swaps in a socket that never
 * replies for the length of one page open, and the caller restores the returned URL. waitFor and
 * settle pump the main looper while background loads post their results, and layout gives the
 * window a phone-sized frame so lists bind their rows.
 */
package home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import config.RemoteConfig;
import contentserver.ContentServer;
import data.ContentApi;

import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Shared steps of the start-up tests: the content server over test data, and waiting. */
public final class HomeTestSupport {

    /**
     * Serves a copy of src/test/resources/content, with files replaced by name/content pairs (null
     * content: the file is missing), points ContentApi at it and reads the remote config.
     */
    public static File startServer(TemporaryFolder temp, String... replaced) throws Exception {
        // A fresh folder per call, so overrides never touch the resources on disk.
        File root = temp.newFolder();
        Path source = new File(HomeTestSupport.class.getResource("/content").toURI()).toPath();
        // Only the direct entries of the content folder are copied; Files.copy does not copy a
        // directory's contents.
        try (var files = Files.list(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, root.toPath().resolve(file.getFileName().toString()));
            }
        }
        // Overrides are read two at a time, so replaced must have an even length: for example
        // ("a.json", null) deletes that file from the copy, and an odd count throws on the missing
        // last value.
        for (int i = 0; i < replaced.length; i += 2) {
            put(root, replaced[i], replaced[i + 1]);
        }
        // Port 0 lets the server choose a free port, and the port it returns goes into the base
        // URL.
        ContentApi.setBaseUrl("http://127.0.0.1:" + ContentServer.start(0, root) + "/");
        // The config is fetched only after the base URL points at the new server.
        RemoteConfig.fetch();
        return root;
    }

    public static void put(File root, String name, String content) throws IOException {
        File file = new File(root, name);
        // A null content deletes the file; otherwise the file is created or overwritten with the
        // UTF-8 bytes.
        if (content == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void stopServer() {
        ContentServer.stop();
        ContentApi.setBaseUrl(null);
    }

    /** Opens a page against a server that never answers, asserts that its status view shows
     * loading, then closes that server (the load fails) and returns the content server's URL. */
    public static String silence(Supplier<ViewGroup> open) throws Exception {
        String base = ContentApi.getBaseUrl();
        try (ServerSocket silent = new ServerSocket(0)) {
            // The base URL points at the silent socket only while the block runs and is not
            // restored here; the caller sets the returned URL back.
            ContentApi.setBaseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
            // The first child of the status view is taken as its loading view.
            assertTrue(open.get().getChildAt(0).isShown());
        }
        return base;
    }

    /** Runs the main looper until the condition holds (background loads post their results to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after five seconds of wall-clock time, checking about every 10 ms.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling before each check delivers results that background threads have posted since
            // the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Lets background work that should change nothing run, then runs the main looper. */
    public static void settle() throws InterruptedException {
        // Runs about 300 ms in total, as 30 rounds of an idle and a 10 ms sleep.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Measures and lays out the activity's window at phone size. */
    public static void layout(View root) {
        // Exact 1080 by 1920 specs; without a layout pass a RecyclerView binds no view holders, so
        // page rows could not be read or clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Idles after layout so that work posted during layout runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void layout(FragmentActivity activity) {
        layout(activity.getWindow().getDecorView());
    }

    public static boolean logged(String line) {
        // A prefix match against messages logged under the AppEventLogger tag, so fields after the
        // event name do not matter.
        return ShadowLog.getLogsForTag("AppEventLogger").stream().anyMatch(item -> item.msg.startsWith(line));
    }
}
