/*
 * Clips the frame and all its children to a rounded rectangle the size of the view, using an
 * outline rather than a clipping path.
 */
package com.bralerix.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.ikeyboard.theme.sports.racing.car.R;

/** A frame whose content is clipped to rounded corners (diy_round_corner). */
public class RoundFrameLayout extends FrameLayout {

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getDimension already returns pixels for this screen, so the radius needs no conversion;
        // it is read once here and captured by the provider.
        final float radius = getResources().getDimension(R.dimen.diy_round_corner);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow; clipping to it is what makes
        // children stop at the rounded corners.
        setClipToOutline(true);
    }
}
