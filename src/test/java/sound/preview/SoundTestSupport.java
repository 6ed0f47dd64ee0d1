/*
 * Provides helpers shared by the sound and emoticon tests. startServer and stopServer bracket a
 * local ContentServer and point ContentApi at it. waitFor polls a condition while driving
 * Robolectric's main looper, so results posted from worker threads arrive.
 */
package sound.preview;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import data.ContentApi;

/** Shared steps of the sound and emoticon tests: the content server over src/test/resources/content. */
public final class SoundTestSupport {

    public static void startServer() throws IOException {
        // Port 0 lets the server choose a free port, which it returns for the base URL.
        int port = ContentServer.start(0, new File("src/test/resources/content"));
        ContentApi.setBaseUrl("http://127.0.0.1:" + port + "/");
    }

    public static void stopServer() {
        ContentServer.stop();
        // Resets the base URL so that no later test reaches the stopped server.
        ContentApi.setBaseUrl(null);
    }

    /** Runs the main looper until done holds, for work finishing on other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about five seconds). Each pass idles the main
        // looper so posted results are delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last poll.
        assertTrue(done.getAsBoolean());
    }
}
