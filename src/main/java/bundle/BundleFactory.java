/*
 * Builds Bundles for keyboard setup and keeps a count of theme applies persisted in preferences.
 */
package bundle;

import android.content.Context;
import android.os.Bundle;

import preferences.PreferencesProvider;

/** Builds the extra_bundle handed to keyboard setup. */
public final class BundleFactory {
    private static final String KEY_APPLY_COUNT = "theme_apply_count";

    public static Bundle create() {
        return new Bundle();
    }

    public static Bundle create(String source, String title, String description) {
        // Capacity 3 matches the three strings put in.
        Bundle bundle = new Bundle(3);
        bundle.putString("source", source);
        bundle.putString("title", title);
        bundle.putString("description", description);
        return bundle;
    }

    /** How many times a theme was applied (see countApply). */
    public static int getApplyCount(Context context) {
        return PreferencesProvider.get(context).getInt(KEY_APPLY_COUNT, 0);
    }

    public static void countApply(Context context) {
        // Each call reads the stored count, adds one and writes it back asynchronously with apply,
        // so the first call stores 1.
        PreferencesProvider.get(context).edit().putInt(KEY_APPLY_COUNT, getApplyCount(context) + 1).apply();
    }
}
