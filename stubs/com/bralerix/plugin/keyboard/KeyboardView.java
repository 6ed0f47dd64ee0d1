/*
 * Stand-in for the keyboard renderer's key view. No typing engine or key drawing is rebuilt:
 * a plain empty view that takes its place in layouts. It keeps the split and floating modes it
 * is handed, as the renderer would draw them, and redraws on a change.
 */
package com.bralerix.plugin.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class KeyboardView extends View {
    private boolean split;
    private boolean floating;

    public KeyboardView(Context context) {
        super(context);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSplit() {
        return split;
    }

    public void setSplit(boolean split) {
        this.split = split;
        invalidate();
    }

    public boolean isFloating() {
        return floating;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
        invalidate();
    }
}
