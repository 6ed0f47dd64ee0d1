/*
 * Adds nothing to AppCompatTextView; it keeps only the constructors used from code and from layout
 * files, so layouts can name it.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text button; its ripple comes from the background set in the layout. */
public class RippleTextView extends AppCompatTextView {
    public RippleTextView(Context context) {
        super(context);
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
