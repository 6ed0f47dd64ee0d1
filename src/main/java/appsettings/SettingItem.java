/*
 * Immutable value pairing a settings row's type code with the string resource shown as its title.
 */
package appsettings;

/**
 * One row of the app settings list. Types: 1 personal dictionary, 3 language, 5 settings,
 * 6 feedback, 7 help/FAQ, 9 about, 11 share.
 */
public final class SettingItem {
    public final int type;
    public final int titleRes;

    public SettingItem(int type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }
}
