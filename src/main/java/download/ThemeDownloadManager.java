/*
 * A process-wide set of package names whose theme download is in progress. Callers mark a package
 * with download and clear it with finish. The set is synchronized, so calls from a download thread
 * and the main thread do not corrupt it.
 */
package download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps which theme packages are being downloaded, so a detail page opened again shows it. */
public final class ThemeDownloadManager {
    private static final ThemeDownloadManager INSTANCE = new ThemeDownloadManager();
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<>());

    public static ThemeDownloadManager getInstance() {
        return INSTANCE;
    }

    /** Marks the package as downloading. */
    public void download(String packageName) {
        // It is a set, so marking a package twice equals marking it once, and a single finish
        // clears it.
        downloading.add(packageName);
    }

    /** Marks the package's download as ended, with or without success. */
    public void finish(String packageName) {
        downloading.remove(packageName);
    }

    public boolean isDownloading(String packageName) {
        return downloading.contains(packageName);
    }
}
