/*
 * A no-argument function object for the status view's retry. It reloads the theme through
 * loadData, which clears the error flag and shows loading again before fetching.
 */
package themedetail;

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Retry of the detail page's status view: loads the theme again. */
public final class RetryListener extends Lambda<Unit> implements Function0<Unit> {
    private final ThemeDetailStyle2Activity activity;

    public RetryListener(ThemeDetailStyle2Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.getThemeViewModel().loadData();
        return Unit.INSTANCE;
    }
}
