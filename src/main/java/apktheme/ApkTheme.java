/*
 * Describes a theme that lives in another installed package, reading its label, icon and drawables
 * through the package manager. The constructor needs the package to be installed and throws
 * otherwise. The getters instead return null when the package or the drawable is missing.
 */
package apktheme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bralerix.plugin.manager.App;

import setup.SetupInfo;

/** A theme in another installed package: its label, icon and drawables by key. */
public class ApkTheme extends SetupInfo {
    public String apkPackageName;

    public ApkTheme(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        this.packageName = packageName;
        this.apkPackageName = packageName;
        // The app label becomes both name and title; flags 0 requests no optional application
        // info.
        name = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        title = name;
        description = "";
    }

    @Override
    public Drawable getPreviewDrawable(String key) {
        try {
            Resources res = App.getContext().getPackageManager().getResourcesForApplication(apkPackageName);
            // getIdentifier returns 0 when no drawable of that name exists, which is mapped to
            // null.
            int id = res.getIdentifier(key, "drawable", apkPackageName);
            return id == 0 ? null : res.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    @Override
    public Drawable getDefaultIcon() {
        try {
            return App.getContext().getPackageManager().getApplicationIcon(apkPackageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
