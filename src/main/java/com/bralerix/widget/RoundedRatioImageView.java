/*
 * Rounds an image view's corners with a fixed outline and, when a positive ratio was read from its
 * attributes, ties its height to its width when it is measured.
 */
package com.bralerix.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view with rounded corners whose height is its width times a ratio (app:heightRatio). */
public class RoundedRatioImageView extends AppCompatImageView {
    private final float ratio;

    public RoundedRatioImageView(Context context) {
        this(context, null);
    }

    public RoundedRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = RatioCardView.readRatio(context, attrs);
        // 12 dp in pixels: at density 2.0 the radius is 24 px.
        final float radius = 12 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero or less keeps the parent's height spec, so the view then measures as a
        // plain image view.
        super.onMeasure(widthMeasureSpec, ratio > 0 ? RatioCardView.heightSpec(widthMeasureSpec, ratio) : heightMeasureSpec);
    }
}
