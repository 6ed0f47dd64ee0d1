/*
 * A FrameLayout with the two constructors needed to create it in code and from a layout file,
 * adding no behaviour of its own.
 */
package com.bralerix.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that holds a button's text in its centre (set in the layout). */
public class CenterTextLayout extends FrameLayout {
    public CenterTextLayout(Context context) {
        super(context);
    }

    /**
     * The constructor the layout inflater uses.
     */
    public CenterTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
