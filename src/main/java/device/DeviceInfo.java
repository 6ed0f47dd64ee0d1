/*
 * Static helpers for this install: the build's channel name, the device's ANDROID_ID read through
 * the application context, and the app's bundled default wallpaper drawable.
 */
package device;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import androidx.core.content.res.ResourcesCompat;

import com.ikeyboard.theme.sports.racing.car.R;

import com.bralerix.plugin.manager.App;

/** Identifiers of this install and device. */
public final class DeviceInfo {
    /** Distribution channel of this build. */
    public static String channel = "google_play";
    /** Key of the analytics SDK; this build has none. */
    public static String kolaAppKey = "";

    /**
     * Uses the application context, so no activity is needed. On Android 8 and later ANDROID_ID is
     * scoped to the app's signing key and the user.
     */
    public static String getDeviceUid() {
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The wallpaper built into the app, shown and applied as the default one. */
    public static Drawable getDefaultWallpaper(Resources resources) {
        // A null theme resolves the drawable without any theme attributes.
        return ResourcesCompat.getDrawable(resources, R.drawable.default_wallpaper, null);
    }
}
