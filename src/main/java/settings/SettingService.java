/*
 * The settings that callers reach through ServiceLocator; KeyboardSettings implements them on top
 * of SharedPreferences.
 */
package settings;

/** The keyboard's settings, as ServiceLocator hands them out under SERVICE_SETTING. */
public interface SettingService {
    /** The key-sound volume, 0 to 1. */
    float soundVolume();

    void setSoundEffectEnabled(boolean enabled);
}
