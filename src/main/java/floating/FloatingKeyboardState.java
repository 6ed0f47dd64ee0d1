/*
 * Reads and writes one boolean, floating, in the private keyboard_settings preferences through the
 * application context. A missing value reads as false.
 */
package floating;

import android.content.Context;

import com.bralerix.plugin.manager.App;

/** Whether the keyboard floats over the app, kept with the keyboard's layout settings. */
public final class FloatingKeyboardState {
    private FloatingKeyboardState() {
    }

    public static boolean isFloating() {
        return App.getContext().getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE)
                .getBoolean("floating", false);
    }

    public static void setFloating(boolean floating) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        App.getContext().getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE)
                .edit().putBoolean("floating", floating).apply();
    }
}
