/*
 * Each call fetches the default SharedPreferences through App.getContext(), so the app context
 * must be ready before either method runs.
 */
package prefs;

import android.preference.PreferenceManager;

import com.bralerix.plugin.manager.App;

/** The chosen keyboard sound, kept in the app's default preferences. */
public final class SoundPrefs {
    private static final String KEY = "sound_choice";

    /** The stored sound choice, or def when none is stored. */
    public static String getSoundChoice(String def) {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString(KEY, def);
    }

    /** Stores value as the sound choice in the default preferences. */
    public static void saveSoundChoice(String value) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putString(KEY, value).apply();
    }
}
