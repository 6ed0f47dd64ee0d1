/*
 * A CardView whose height follows its width: the heightRatio attribute is read once in the
 * constructor, and onMeasure swaps in an exact height spec of width times that ratio whenever the
 * ratio is above zero.
 */
package com.bralerix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.ikeyboard.theme.sports.racing.car.R;

/** A card whose height is its width times a ratio (app:heightRatio). */
public class RatioCardView extends CardView {
    /**
     * 0 when the attribute is missing; any value not above 0 leaves the normal height measuring in
     * place.
     */
    private final float ratio;

    public RatioCardView(Context context) {
        this(context, null);
    }

    public RatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = readRatio(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a width of 400 and a ratio of 0.75 the card is measured exactly 300 high, whatever
        // the parent asked for its height.
        super.onMeasure(widthMeasureSpec, ratio > 0 ? heightSpec(widthMeasureSpec, ratio) : heightMeasureSpec);
    }

    static float readRatio(Context context, AttributeSet attrs) {
        // The TypedArray is recycled before the value is returned, as the framework expects.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        float ratio = a.getFloat(R.styleable.RatioView_heightRatio, 0f);
        a.recycle();
        return ratio;
    }

    /** An exact height of ratio times the measured width. */
    static int heightSpec(int widthMeasureSpec, float ratio) {
        // When the width spec carries a size of 0, the height is 0 too.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates: a width of 333 with a ratio of 0.5 gives 166, not 167.
        return View.MeasureSpec.makeMeasureSpec((int) (width * ratio), View.MeasureSpec.EXACTLY);
    }
}
