package device;

import android.provider.Settings;

import com.bralerix.plugin.manager.App;

/** Identifiers of this install and device. */
public final class DeviceInfo {
    /** Distribution channel of this build. */
    public static String channel = "google_play";
    /** Key of the analytics SDK; this build has none. */
    public static String kolaAppKey = "";

    public static String getDeviceUid() {
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
