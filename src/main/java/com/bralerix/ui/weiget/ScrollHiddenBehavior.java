/*
 * A CoordinatorLayout behaviour for a floating child: it accepts vertical nested scrolls and, for
 * each one that consumed some distance, animates the child off the bottom edge or back to its
 * resting place.
 */
package com.bralerix.ui.weiget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/** Slides a floating view out below while the content scrolls down, and back while it scrolls up. */
public class ScrollHiddenBehavior extends CoordinatorLayout.Behavior<View> {

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTarget,
            @NonNull View target, int axes, int type) {
        // Only vertical scrolls are accepted, and only an accepted scroll leads to onNestedScroll
        // calls.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
            int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // Scrolls that consumed no vertical distance leave the child where it is.
        if (dyConsumed != 0) {
            int bottom = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            // A positive dy hides the child by its height plus its bottom margin, so it clears the
            // edge fully: a 120 px view with a 16 px margin moves 136 px. Any negative dy brings
            // it back to 0.
            child.animate().translationY(dyConsumed > 0 ? child.getHeight() + bottom : 0);
        }
    }
}
