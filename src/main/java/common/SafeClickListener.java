/*
 * Passes a click on to the wrapped function only when at least 500 ms of elapsed real time
 * separate it from the last accepted click.
 */
package common;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listener.FunctionClickListener;

/** A click listener that calls its function, ignoring a second tap within half a second. */
public class SafeClickListener extends FunctionClickListener {
    private static final long INTERVAL_MS = 500;
    /**
     * Starting at -500 lets the first tap through even right after boot: at time 200, 200 - (-500)
     * = 700, which is not under 500.
     */
    private long lastClick = -INTERVAL_MS;

    public SafeClickListener(Function1<? super View, Unit> onClick) {
        super(onClick);
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) {
            return;
        }
        lastClick = now;
        super.onClick(v);
    }
}
