/*
 * Makes an activity's window draw behind a transparent status bar, with its content laid out
 * underneath the bar and dark status-bar icons on platforms that support them. Call it after the
 * activity has a window; it changes only that one window.
 */
package screen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** The app's window style: a transparent status bar with dark icons over the content. */
public final class WindowHelper {

    public static void applyWindowStyle(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag makes the system draw its own scrim, which would hide the
        // transparent colour set below. Clearing it and asking to draw the system bar backgrounds
        // lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN places the content under the status bar, and LAYOUT_STABLE keeps the
        // insets steady while system bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag, which gives dark icons, exists only from API 23; older
        // devices keep light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
