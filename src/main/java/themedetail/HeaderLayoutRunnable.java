/*
 * Applies the header padding once the page can be measured, skipping pages that are already
 * closing. The top and bottom padding are fractions of the screen height. Both sides get the same
 * fixed margin.
 */
package themedetail;

import android.app.Activity;
import android.view.View;

import com.ikeyboard.theme.sports.racing.car.R;

/**
 * Pads the detail page's header by fractions of the screen height (top and bottom) and by the
 * horizontal margin, once the page is laid out. ratio is the screen's height-to-width ratio the
 * fractions were picked by.
 */
public final class HeaderLayoutRunnable implements Runnable {
    private final float topPercent;
    private final int screenHeight;
    private final float bottomPercent;
    private final Activity activity;
    private final int margin;
    private final int screenWidth;
    private final float ratio;

    public HeaderLayoutRunnable(float topPercent, int screenHeight, float bottomPercent, Activity activity,
            int margin, int screenWidth, float ratio) {
        this.topPercent = topPercent;
        this.screenHeight = screenHeight;
        this.bottomPercent = bottomPercent;
        this.activity = activity;
        this.margin = margin;
        this.screenWidth = screenWidth;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        View header = activity.findViewById(R.id.llMainLayout);
        // Each product is cut to whole pixels. For example, a screenHeight of 2000 with topPercent
        // 0.05 gives 100 px of top padding, and bottomPercent 0.033 gives 66 px.
        header.setPadding(margin, (int) (screenHeight * topPercent), margin, (int) (screenHeight * bottomPercent));
    }
}
