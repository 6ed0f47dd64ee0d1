/*
 * Adapts a Kotlin one-argument function to a view click listener: each click passes the clicked
 * view to the stored function and drops its Unit result.
 */
package listener;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A click listener that hands the clicked view to a function. */
public class FunctionClickListener implements View.OnClickListener {
    private final Function1<? super View, Unit> onClick;

    public FunctionClickListener(Function1<? super View, Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        onClick.invoke(v);
    }
}
