/*
 * Stand-in for the keyboard renderer's key view. No typing engine or key drawing is rebuilt:
 * a plain empty view that takes its place in layouts.
 */
package com.bralerix.plugin.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class KeyboardView extends View {
    public KeyboardView(Context context) {
        super(context);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
