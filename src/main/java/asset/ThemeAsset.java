/*
 * Theme read from the app's assets: dir becomes themes/ plus the package name, and open resolves
 * each file inside that folder.
 */
package asset;

import com.bralerix.plugin.manager.App;

import java.io.IOException;
import java.io.InputStream;

import setup.SetupInfo;

/** A theme bundled in the app's assets, under themes/<package>/. */
public class ThemeAsset extends SetupInfo {
    public ThemeAsset(String packageName) {
        this.packageName = packageName;
        this.dir = "themes/" + packageName;
    }

    @Override
    protected InputStream open(String file) throws IOException {
        return App.getContext().getAssets().open(dir + "/" + file);
    }
}
