/*
 * A one-argument function object for the detail page's unlock button. It ignores the view and
 * forwards the tap to the page's unlock view model.
 */
package themedetail;

import android.view.View;

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The detail page's unlock button: asks for the unlock. */
public final class UnlockClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    private final ThemeDetailStyle2Activity activity;

    public UnlockClickListener(ThemeDetailStyle2Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(View view) {
        activity.getUnlockViewModel().clickUnlock();
        return Unit.INSTANCE;
    }
}
