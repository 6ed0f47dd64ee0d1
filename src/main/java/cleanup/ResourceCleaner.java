/*
 * Keeps one shared list of download tasks: add and remove change it, and release cancels each task
 * still held, then empties the list. All three lock the single instance, so calls from different
 * threads do not interleave their changes.
 */
package cleanup;

import java.util.ArrayList;
import java.util.List;

import download.DownloadTask;

/** Holds the running downloads, so a closing screen can cancel them. */
public final class ResourceCleaner {
    private static final ResourceCleaner INSTANCE = new ResourceCleaner();
    private final List<DownloadTask> tasks = new ArrayList<>();

    public static ResourceCleaner getInstance() {
        return INSTANCE;
    }

    public synchronized void add(DownloadTask task) {
        tasks.add(task);
    }

    public synchronized void remove(DownloadTask task) {
        tasks.remove(task);
    }

    /** Cancels every running download. */
    public synchronized void release() {
        for (DownloadTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }
}
