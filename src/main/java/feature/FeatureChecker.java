/*
 * Static checks of this app's keyboard state. needsSetup combines the settings state's enabled
 * check with isSelected. isSelected reads the system's default input method id and compares its
 * package with this app's. isEnabled is the negation of needsSetup.
 */
package feature;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import settings.SettingsState;

/** Whether this app's keyboard still has to be set up. */
public final class FeatureChecker {

    /** True while this keyboard is not enabled or not the selected input method. */
    public static boolean needsSetup(Activity activity) {
        return !SettingsState.isEnabled(activity) || !isSelected(activity);
    }

    /** True when the system's current input method is this app's keyboard. */
    public static boolean isSelected(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting is null when no input method is set, and unflattenFromString returns null
        // for a malformed id; both cases count as not selected.
        ComponentName component = id != null ? ComponentName.unflattenFromString(id) : null;
        return component != null && context.getPackageName().equals(component.getPackageName());
    }

    /** True when this keyboard is enabled and selected: nothing is left to set up. */
    public static boolean isEnabled(Activity activity) {
        return !needsSetup(activity);
    }
}
