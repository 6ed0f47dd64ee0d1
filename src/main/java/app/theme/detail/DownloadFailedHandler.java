/*
 * A one-argument Kotlin function object that, when invoked, shows a long toast with the
 * download_failed string over the fragment's activity and returns Unit. The argument is cast to
 * Boolean, so any other type throws ClassCastException.
 */
package app.theme.detail;

import android.widget.Toast;

import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.ui.themes.detail.ThemeDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DownloadFailedHandler extends Lambda implements Function1 {



    public DownloadFailedHandler(ThemeDetailFragment detailFragment) {
        super(1);
        this.fragment = detailFragment;
    }

    /**
     * Held from construction so each invoke can reach the fragment's activity.
     */
    public final ThemeDetailFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        // requireActivity throws IllegalStateException if the fragment is detached.
        Toast.makeText(this.fragment.requireActivity(), R.string.download_failed, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }

}
