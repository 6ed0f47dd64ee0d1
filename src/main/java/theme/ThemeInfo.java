/*
 * Describes the running app itself as a setup entry, so it can be listed beside other themes. Name
 * and title both come from the app_name string, and the description is empty.
 */
package theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bralerix.plugin.manager.App;
import com.ikeyboard.theme.sports.racing.car.R;

import setup.SetupInfo;

/** This app's own theme: its package, app_name and ic_icon. */
public class ThemeInfo extends SetupInfo {
    public ThemeInfo(Context context) {
        packageName = context.getPackageName();
        name = context.getString(R.string.app_name);
        title = name;
        description = "";
    }

    @Override
    public Drawable getDefaultIcon() {
        // Loaded through the application context rather than the constructor's context, so the
        // icon does not depend on the Context that built this entry.
        return ContextCompat.getDrawable(App.getContext(), R.drawable.ic_icon);
    }
}
