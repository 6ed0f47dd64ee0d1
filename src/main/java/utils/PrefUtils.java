/*
 * Reads one boolean from the app context's default shared preferences and returns defValue when
 * the key is absent.
 */
package utils;

import android.preference.PreferenceManager;

import com.bralerix.plugin.manager.App;

/** Reads the app's default preferences. */
public final class PrefUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext()).getBoolean(key, defValue);
    }
}
