/*
 * Keeps one shared copy of the app's resource configuration; load fills it and the volatile field
 * makes it readable from any thread.
 */
package config;

import android.content.Context;
import android.content.res.Configuration;

/** The keyboard's language configuration, loaded when the app starts. */
public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();

    /** Null until loaded. */
    public volatile Configuration config;

    public void load(Context context) {
        // Copies the configuration, so later changes to the resources' own object do not alter the
        // held copy.
        config = new Configuration(context.getResources().getConfiguration());
    }
}
