/*
 * Forces the frame's height to half its width, ignoring the height the parent offers.
 */
package com.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame half as high as it is wide. */
public class RatioFrameLayout extends FrameLayout {
    private static final float HEIGHT_RATIO = 0.5f;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the width spec's size whatever its mode, and the cast truncates: 1080 gives 540,
        // and 1081 also gives 540 (540.5 cut down).
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * HEIGHT_RATIO), MeasureSpec.EXACTLY));
    }
}
