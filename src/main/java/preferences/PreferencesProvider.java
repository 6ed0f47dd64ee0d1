/*
 * Opens the private SharedPreferences file named after the package plus "_preferences", the same
 * name the platform's default preferences use.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's default preferences store. */
public final class PreferencesProvider {
    private PreferencesProvider() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
