/*
 * Lists the download states of a theme; the page reads them by ordinal, so reordering or inserting
 * constants changes which views show.
 */
package unlock;

/**
 * A theme's download state on its detail page. The page keys its views by ordinal: 0 and 1
 * ready to apply, 2 and 5 not downloaded, 3 downloading, 4 locked.
 */
public enum DownloadStatus {
    INSTALLED,
    DOWNLOADED,
    NOT_DOWNLOADED,
    DOWNLOADING,
    LOCKED,
    FAILED
}
