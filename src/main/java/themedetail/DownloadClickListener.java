/*
 * Decides what the detail page's main button does, as a one-argument function object taking the
 * clicked view and returning Unit. It reads the view model's published status, applies the theme
 * when it is installed or downloaded, and starts a download otherwise.
 */
package themedetail;

import android.view.View;

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import unlock.DownloadStatus;

/** The detail page's action: applies a theme that is ready, else downloads it. */
public final class DownloadClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    private final ThemeDetailStyle2Activity activity;

    public DownloadClickListener(ThemeDetailStyle2Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view) {
        DownloadStatus status = activity.getThemeViewModel().downloadStatus.getValue();
        // A null status, before refreshState has published one, counts as not ready and starts a
        // download.
        if (status == DownloadStatus.INSTALLED || status == DownloadStatus.DOWNLOADED) {
            activity.tryOutTheme("button");
        } else {
            activity.startDownload();
        }
        return Unit.INSTANCE;
    }
}
