/*
 * Maps a ServiceType to a shared service object. The only service is one KeyboardSettings, created
 * when the class loads and returned on every request. Callers receive an Object and cast it
 * themselves.
 */
package service;

import settings.KeyboardSettings;

/** Hands out the app's services by type. */
public final class ServiceLocator {
    private static final KeyboardSettings SETTINGS = new KeyboardSettings();

    private ServiceLocator() {
    }

    public static Object getService(ServiceType type) {
        switch (type) {
            case SERVICE_SETTING:
                return SETTINGS;
            // Any type without a case gives null, so callers must check for null before casting.
            default:
                return null;
        }
    }
}
