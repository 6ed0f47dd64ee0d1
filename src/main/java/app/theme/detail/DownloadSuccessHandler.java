/*
 * A one-argument Kotlin function object that switches the fragment's detail screen to its
 * downloaded state. It passes the download and unlock frames to ActivityLauncher.hide, sets the
 * message text to the download_theme_success_text string, and passes the action text to
 * ActivityLauncher.show. Each step reads the fragment's binding field again and casts it to
 * ThemeDetailFragmentBinding, so the fragment must hold a binding of that type when this runs.
 */
package app.theme.detail;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.ui.themes.detail.ThemeDetailFragment;

import databinding.ThemeDetailFragmentBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import launcher.ActivityLauncher;

public final class DownloadSuccessHandler extends Lambda implements Function1 {



    public DownloadSuccessHandler(ThemeDetailFragment detailFragment) {
        super(1);
        this.fragment = detailFragment;
    }

    public final ThemeDetailFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Unit, so a value of any other type throws ClassCastException.
        Unit unit = (Unit) obj;
        ThemeDetailFragment detailFragment = this.fragment;
        ThemeDetailFragmentBinding downloadBinding = (ThemeDetailFragmentBinding) detailFragment.binding;
        ActivityLauncher.hide(downloadBinding.flDownload);
        ThemeDetailFragmentBinding unlockBinding = (ThemeDetailFragmentBinding) detailFragment.binding;
        FrameLayout flUnlock = unlockBinding.flUnlock;
        ActivityLauncher.hide(flUnlock);
        ThemeDetailFragmentBinding messageBinding = (ThemeDetailFragmentBinding) detailFragment.binding;
        messageBinding.tvMessage.setText(detailFragment.getString(R.string.download_theme_success_text));
        ThemeDetailFragmentBinding actionBinding = (ThemeDetailFragmentBinding) detailFragment.binding;
        AppCompatTextView tvAction = actionBinding.tvAction;
        ActivityLauncher.show(tvAction);
        return Unit.INSTANCE;
    }

}
