/*
 * A single instance made at class load. getContext forwards to App.getContext, and onUserAction
 * records the time of the user's latest action.
 */
package provider;

import android.content.Context;
import android.os.SystemClock;

import com.bralerix.plugin.manager.App;

/** Hands the application context to code that has none, and notes when the user last acted. */
public class AppInstanceProvider {

    private static final AppInstanceProvider INSTANCE = new AppInstanceProvider();

    public long lastUserActionTime;

    public static AppInstanceProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return App.getContext();
    }

    public void onUserAction() {
        // elapsedRealtime counts from boot, sleep included, so wall-clock changes do not affect
        // it; the value stays 0 until the first call.
        lastUserActionTime = SystemClock.elapsedRealtime();
    }
}
