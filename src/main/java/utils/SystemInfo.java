/*
 * Reads device facts from Build, the system resources and AudioManager; every method is a static
 * read that keeps no state.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/** Facts about the device's system. */
public final class SystemInfo {

    /** Maker, model and Android version, one per line. */
    public static String getInfo() {
        return "Manufacturer = " + Build.MANUFACTURER + "\n"
                + "Model = " + Build.MODEL + "\n"
                + "Android = " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and then
        // the height falls back to 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the system can play keyboard sounds: it has a system audio stream with a volume. */
    public static boolean isSupported(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service and a maximum system-stream volume of 0 both count as
        // unsupported.
        return audio != null && audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) > 0;
    }
}
