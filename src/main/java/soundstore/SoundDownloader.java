/*
 * Works out where a downloaded sound file lives and whether it is there yet. A single shared
 * instance that holds no state.
 */
package soundstore;

import com.bralerix.plugin.manager.App;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.io.File;

import text.StringUtils;

/** Where downloaded sounds are kept: files/sounds/<package or name>. */
public final class SoundDownloader {
    private static final SoundDownloader INSTANCE = new SoundDownloader();

    public static SoundDownloader getInstance() {
        return INSTANCE;
    }

    public String getDownloadPath(Sound sound) {
        // The package name is preferred, and a blank one falls back to the name: an empty pkgName
        // with name rain gives sounds/rain under the files dir.
        String key = StringUtils.isBlank(sound.pkgName) ? sound.name : sound.pkgName;
        return new File(new File(App.getContext().getFilesDir(), "sounds"), key).getPath();
    }

    public boolean isDownloaded(Sound sound) {
        File file = new File(getDownloadPath(sound));
        // An empty file counts as not downloaded, and so does a folder at that path.
        return file.isFile() && file.length() > 0;
    }
}
