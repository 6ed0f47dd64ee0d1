/*
 * Static queries about the keyboard's place in the system: whether this app's input method is
 * enabled, whether a network is connected, and whether the keyboard is floating. Each answer is
 * read live from a system service or from FloatingKeyboardState, and the class keeps no state of
 * its own.
 */
package settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import floating.FloatingKeyboardState;

/** State of this keyboard in the system, and of the network. */
public final class SettingsState {

    /** True when this app's keyboard is among the enabled input methods. */
    public static boolean isEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Matches by package name only, so any input method this package declares counts as
        // enabled.
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both end in false.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // Having an active network is not enough on its own; it must also report that it is
        // connected.
        return info != null && info.isConnected();
    }

    /** True while the keyboard floats over the app. */
    public static boolean isFloatingActive() {
        // Delegates to the shared floating flag that SuggestionController.setFloating writes.
        return FloatingKeyboardState.isFloating();
    }
}
