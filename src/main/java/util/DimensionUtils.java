/*
 * Converts dp to whole pixels by multiplying by the display density and rounding; at density 2.75,
 * 10dp is 27.5 and rounds to 28.
 */
package util;

import android.content.Context;
import android.content.res.Resources;

public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The same, with the system's density. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
