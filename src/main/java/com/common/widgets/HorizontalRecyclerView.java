/*
 * Behaves as a plain RecyclerView; the XML constructor only passes through, so item direction
 * comes from whichever layout manager is set on it.
 */
package com.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A recycler view that lists its items side by side (its adapter sets a horizontal layout manager). */
public class HorizontalRecyclerView extends RecyclerView {
    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
