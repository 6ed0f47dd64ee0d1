/*
 * Reads and writes keyboard options in one private SharedPreferences file, which is fetched again
 * from the application context on every call. One-handed mode is static, while split mode and the
 * SettingService methods belong to instances, but every instance uses the same file. Writes go
 * through apply, which queues the disk write yet lets the next read see the new value at once.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.plugin.manager.App;

/** The keyboard's layout and sound settings, kept in the "keyboard_settings" preferences. */
public class KeyboardSettings implements SettingService {
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE);
    }

    /** A screen at least 600 dp wide (tablet or landscape). */
    public static boolean isWideLayout() {
        // Not stored: it is computed from the current configuration on each call, so 600 dp gives
        // true and 599 gives false.
        return App.getContext().getResources().getConfiguration().screenWidthDp >= 600;
    }

    public static boolean isOneHanded() {
        return prefs().getBoolean("one_handed", false);
    }

    public static void setOneHanded(boolean oneHanded) {
        prefs().edit().putBoolean("one_handed", oneHanded).apply();
    }

    public boolean isSplit() {
        return prefs().getBoolean("split", false);
    }

    public void setSplit(boolean split) {
        prefs().edit().putBoolean("split", split).apply();
    }

    @Override
    public float soundVolume() {
        // Gives 0.5 until a value is stored; no method in this class writes sound_volume.
        return prefs().getFloat("sound_volume", 0.5f);
    }

    @Override
    public void setSoundEffectEnabled(boolean enabled) {
        // Only stored here; this class never reads sound_effect_enabled back.
        prefs().edit().putBoolean("sound_effect_enabled", enabled).apply();
    }
}
