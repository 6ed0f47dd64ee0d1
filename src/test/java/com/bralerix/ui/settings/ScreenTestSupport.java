/*
 * Helpers shared by the settings screen tests: faking the system keyboard state, finding a
 * toolbar's navigation button, and counting analytics lines by exact text.
 */
package com.bralerix.ui.settings;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.android.inputmethod.latin.LatinIME;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** Shared steps of the screen tests. */
public final class ScreenTestSupport {

    /** Marks this app's keyboard enabled in the system, and selected when asked. */
    public static void setKeyboard(boolean enabled, boolean selected) {
        // Enabled means the shadow input method manager lists one entry for this package's
        // LatinIME; selected means the secure default-IME setting holds LatinIME's short component
        // name, otherwise an id of some other keyboard.
        Context app = RuntimeEnvironment.getApplication();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(enabled
                ? Collections.singletonList(new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "kb", null))
                : Collections.emptyList());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                selected ? new ComponentName(app, LatinIME.class).flattenToShortString() : "other.ime/.Ime");
    }

    /**
     * Returns the toolbar's first ImageButton child, the view Toolbar creates for its navigation
     * icon, and fails the test if there is none.
     */
    public static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /**
     * Counts lines under the AppEventLogger tag whose message equals the argument exactly; a
     * longer message with the same prefix is not counted.
     */
    public static long eventsLogged(String line) {
        return ShadowLog.getLogsForTag("AppEventLogger").stream().filter(item -> item.msg.equals(line)).count();
    }
}
