/*
 * Streams a URL into a file on a background thread and reports back on the main thread. start
 * registers the task with the resource cleaner, posts 0% progress and starts the thread. run
 * writes to a sibling .part file and posts progress whenever the whole percent changes, then
 * renames the part onto the target. Every callback goes through post, which drops it once cancel
 * has been called, and run unregisters the task however it ends. Set url, target and callback
 * before start.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import cleanup.ResourceCleaner;
import data.ContentApi;

/**
 * Downloads url into the file at target on its own thread. The file appears only once complete;
 * callback hears progress (percent) and the result on the main thread, unless cancelled.
 */
public class DownloadTask {
    /** Told of a download's progress and result, on the main thread. */
    public interface Callback {
        void onProgress(int percent);

        void onSuccess(File file);

        void onFailure(Exception error);
    }

    public String url;
    public String target;
    public Callback callback;
    /**
     * volatile so the worker thread sees a cancel made on the main thread.
     */
    private volatile boolean cancelled;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start() {
        ResourceCleaner.getInstance().add(this);
        post(() -> callback.onProgress(0));
        new Thread(this::run, "DownloadTask").start();
    }

    /** Stops the download; the callback hears nothing more. */
    public void cancel() {
        cancelled = true;
    }

    private void run() {
        File file = new File(target);
        File part = new File(target + ".part");
        try {
            if (url == null) {
                throw new IOException("no url");
            }
            part.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) ContentApi.url(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                int percent = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    // cancelled is checked before each read, so a cancel stops the copy after at
                    // most one more 8192-byte chunk.
                    for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Gives the percent of bytes so far: 4096 of 10000 bytes gives 40. When
                        // the length is unknown (total of -1 or 0) it stays 0, so only the first 0
                        // is ever reported.
                        int now = total > 0 ? (int) (done * 100 / total) : 0;
                        if (now != percent) {
                            percent = now;
                            post(() -> callback.onProgress(now));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            // A cancelled download also ends up in the catch, which deletes the part file. The
            // failure it posts is dropped because cancelled is set.
            if (cancelled || !part.renameTo(file)) {
                throw new IOException(cancelled ? "cancelled" : "cannot write " + target);
            }
            post(() -> callback.onSuccess(file));
        } catch (IOException e) {
            part.delete();
            post(() -> callback.onFailure(e));
        } finally {
            ResourceCleaner.getInstance().remove(this);
        }
    }

    private void post(Runnable action) {
        handler.post(() -> {
            if (!cancelled && callback != null) {
                action.run();
            }
        });
    }
}
