/*
 * Finds keyboard themes by package name across several sources and tracks which one is current.
 * Stored themes live in Cache, which reset reloads from folders on disk. Lookups try the installed
 * sources first (this app, bundled assets, other packages) and then the cached ones. The current
 * theme is held in setupInfo and copied into ThemeColors.setupInfo so that colour lookups can be
 * static. setCurrentTheme also saves the package and notifies listeners, whereas restoreCurrent
 * reloads silently.
 */
package setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

import com.bralerix.plugin.manager.App;

import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apktheme.ApkTheme;
import asset.ThemeAsset;
import customtheme.CustomTheme;
import downloadtheme.DownloadTheme;
import packtheme.PackTheme;
import theme.ThemeInfo;

/**
 * The keyboard themes on the device and the current one. This app's own theme and the themes of
 * other installed packages are looked up when asked; downloaded, pack and custom themes are
 * folders under files/themes/{download,pack,custom}/<package>/. The current theme's package is
 * kept in the "setup_repository" preferences.
 */
public class SetupRepository {
    /**
     * Folder names under files/themes; they are also the kind argument that themesDir and
     * Cache.read accept.
     */
    static final String DOWNLOAD = "download";
    static final String PACK = "pack";
    static final String CUSTOM = "custom";
    /**
     * Preference key that holds the current theme's package.
     */
    private static final String KEY_CURRENT = "current_theme";

    /**
     * The JVM creates INSTANCE when Holder is first used, so the single repository is built lazily
     * and only once.
     */
    public static final class Holder {
        public static final SetupRepository INSTANCE = new SetupRepository();
        /** The same instance, under the name Kotlin callers read. */
        public static final SetupRepository instance = INSTANCE;
    }

    /**
     * Aliases for Holder's one instance; using this class also initialises Holder.
     */
    public static final class ThemeSettingsHolder {
        public static final SetupRepository INSTANCE = Holder.INSTANCE;
        public static final SetupRepository repository = Holder.INSTANCE;

        /** The current theme and its colours. */
        public static final class ThemeColors {
            /**
             * Written together with the repository's own setupInfo by setCurrentTheme and
             * restoreCurrent. While it is null, getColor returns the default it is given.
             */
            public static SetupInfo setupInfo;

            /** The text colour of the emoji panel's items. */
            public static int getTextColor() {
                // Goes by the emojiBaseContainerColor key through the repository's getColor, so a
                // missing theme or key yields that key's entry in DEFAULT_COLORS.
                return Holder.INSTANCE.getColor("emojiBaseContainerColor");
            }

            public static int getColor(String key, int def) {
                // Read into a local once, so a theme change from another thread cannot swap the
                // value between the null check and the lookup.
                SetupInfo info = setupInfo;
                Integer color = info == null ? null : info.colors.get(key);
                // With no theme, or a theme without the key, the caller's default comes back.
                return color != null ? color : def;
            }
        }
    }

    /** Told when the current theme or the stored themes change. */
    public interface ThemeListener {
        void onThemeChanged();
    }

    /** The stored themes as last read from the files dir. */
    public static final class Cache {
        /**
         * Each list is replaced whole and never edited in place by this class. Because the fields
         * are volatile, a reader on another thread sees either the old complete list or the new
         * one.
         */
        volatile List<DownloadTheme> downloaded = new ArrayList<>();
        volatile List<PackTheme> packs = new ArrayList<>();
        volatile ArrayList<CustomTheme> customs = new ArrayList<>();

        /** Reads the stored themes again. */
        public void refresh() {
            // Three separate assignments: a reader between them can see new downloads next to old
            // packs.
            downloaded = read(DOWNLOAD);
            packs = read(PACK);
            customs = read(CUSTOM);
        }

        @SuppressWarnings("unchecked")
        private static <T extends SetupInfo> ArrayList<T> read(String kind) {
            ArrayList<T> themes = new ArrayList<>();
            // listFiles returns null when the folder does not exist or cannot be listed, and the
            // result is then an empty list.
            File[] dirs = themesDir(kind).listFiles();
            if (dirs == null) return themes;
            // Sorting by path keeps the order the same from one call to the next; custom.1000
            // comes before custom.2000.
            Arrays.sort(dirs);
            for (File dir : dirs) {
                // The kind picks the subclass; any kind other than download or pack produces a
                // CustomTheme.
                SetupInfo theme = DOWNLOAD.equals(kind) ? new DownloadTheme()
                        : PACK.equals(kind) ? new PackTheme() : new CustomTheme();
                // packageName and dir must be set before readFiles, because readFiles needs dir
                // and fromJson falls back to packageName.
                theme.packageName = dir.getName();
                theme.dir = dir.getPath();
                // A folder without a readable theme.json is not a theme (yet).
                if (!theme.readFiles()) continue;
                // Downloaded themes also record their folder name as the download package.
                if (theme instanceof DownloadTheme) {
                    ((DownloadTheme) theme).downloadPackageName = theme.packageName;
                }
                // This unchecked cast holds only because each call in refresh passes the kind that
                // matches its field's element type.
                themes.add((T) theme);
            }
            return themes;
        }
    }

    /** The current theme. */
    public SetupInfo setupInfo;
    /**
     * Replaced in its fields by refresh and saveCustomTheme; the object itself stays the same for
     * the repository's whole life.
     */
    public final Cache cache = new Cache();
    /**
     * Copy-on-write, so notifyThemeChanged can iterate safely while a listener adds or removes
     * listeners.
     */
    private final List<ThemeListener> listeners = new CopyOnWriteArrayList<>();

    public static File themesDir(String kind) {
        // Kind custom gives the folder themes/custom under the app's files dir; nothing here
        // creates that folder.
        return new File(new File(App.getContext().getFilesDir(), "themes"), kind);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("setup_repository", Context.MODE_PRIVATE);
    }

    /** This app's own theme, for its own package only. */
    public ThemeInfo findThemeInfo(String packageName) {
        Context context = App.getContext();
        // Creates a new ThemeInfo on each call; any other package gives null.
        return context.getPackageName().equals(packageName) ? new ThemeInfo(context) : null;
    }

    /** A theme bundled in assets/themes/<package>/. */
    public ThemeAsset findAsset(String packageName) {
        ThemeAsset asset = new ThemeAsset(packageName);
        // An empty package gives null without reading anything, thanks to short-circuiting.
        // Otherwise a missing or unreadable theme.json gives null.
        return packageName.isEmpty() || !asset.readFiles() ? null : asset;
    }

    /** A downloaded, custom or pack theme. */
    public SetupInfo findSetup(String packageName) {
        // When a package appears in more than one list, the downloaded theme wins, then the custom
        // one, then the pack.
        SetupInfo theme = findDownloadedTheme(packageName);
        if (theme == null) theme = find(cache.customs, packageName);
        return theme != null ? theme : findPackTheme(packageName);
    }

    /** The theme of another installed package. */
    public SetupInfo findDefaultSetup(String packageName) {
        try {
            // An empty name is rejected early. A package that is not installed throws
            // NameNotFoundException, which becomes null.
            return packageName.isEmpty() ? null : new ApkTheme(App.getContext(), packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A theme installed with an app: this app's own, an asset theme, or another package's. */
    public SetupInfo findLocalTheme(String packageName) {
        // The first hit wins: this app's theme, then an asset theme, then another installed
        // package.
        SetupInfo theme = findThemeInfo(packageName);
        if (theme == null) theme = findAsset(packageName);
        return theme != null ? theme : findDefaultSetup(packageName);
    }

    public SetupInfo findDownloadedTheme(String packageName) {
        return find(cache.downloaded, packageName);
    }

    public SetupInfo findPackTheme(String packageName) {
        return find(cache.packs, packageName);
    }

    /** Every theme to pick from: this app's own, then the downloaded, pack and custom ones. */
    public List<SetupInfo> getAllThemes() {
        List<SetupInfo> themes = new ArrayList<>();
        // A new ThemeInfo heads the list on every call, followed by the cached lists as they stand
        // right now.
        themes.add(new ThemeInfo(App.getContext()));
        themes.addAll(cache.downloaded);
        themes.addAll(cache.packs);
        themes.addAll(cache.customs);
        return themes;
    }

    public List<CustomTheme> getCustomThemes() {
        // Returns the cached list itself, not a copy. saveCustomTheme and refresh replace the list
        // instead of changing it, so a reference held by a caller goes stale rather than updating.
        return cache.customs;
    }

    private static SetupInfo find(List<? extends SetupInfo> themes, String packageName) {
        for (SetupInfo theme : themes) {
            // Exact match, and the first match in list order wins.
            if (theme.packageName.equals(packageName)) return theme;
        }
        return null;
    }

    /** True when the package is the current theme's. */
    public boolean isThemeEnabled(String packageName) {
        // Read once into a local, for the same reason as in ThemeColors.getColor.
        SetupInfo current = setupInfo;
        return current != null && current.packageName.equals(packageName);
    }

    public SetupInfo currentSetup(Context context) {
        // Restores the saved theme on first use; later calls return the held theme without reading
        // preferences.
        if (setupInfo == null) restoreCurrent(context);
        return setupInfo;
    }

    /** Makes the theme current, keeps its package and tells the listeners. */
    public void setCurrentTheme(SetupInfo theme) {
        // Both references must change together, because colour lookups read ThemeColors.setupInfo
        // and not this field.
        setupInfo = theme;
        ThemeSettingsHolder.ThemeColors.setupInfo = theme;
        // theme must not be null, since its package is stored. apply saves the package
        // asynchronously.
        prefs(App.getContext()).edit().putString(KEY_CURRENT, theme.packageName).apply();
        // Listeners run on the caller's thread, after both references are updated.
        notifyThemeChanged();
    }

    /** Makes a saved custom theme current. */
    public void setNewTheme(CustomTheme theme) {
        // Only makes the theme current; it writes no files and does not add the theme to the
        // cache.
        setCurrentTheme(theme);
    }

    /**
     * Writes the custom theme's theme.json into its folder (a new theme gets the package
     * "custom.<timeStamp>") and puts it among the custom themes. Returns the theme itself.
     */
    public CustomTheme saveCustomTheme(CustomTheme theme) {
        // A stamp of zero marks a new theme, and a stamp of 42 names the package custom.42.
        if (theme.timeStamp == 0) theme.timeStamp = System.currentTimeMillis();
        // A package the theme already has is kept, so saving again rewrites the same folder.
        if (theme.packageName == null || theme.packageName.isEmpty()) {
            theme.packageName = "custom." + theme.timeStamp;
        }
        File dir = new File(themesDir(CUSTOM), theme.packageName);
        theme.dir = dir.getPath();
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "theme.json"))) {
            out.write(theme.toJson().toString().getBytes("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.w("SetupRepository", "custom theme not written: " + theme.packageName, e);
        }
        // Copy, edit, then assign, so readers of cache.customs never see a list that is half
        // changed. A theme with the same package is replaced, and the saved theme goes last.
        ArrayList<CustomTheme> customs = new ArrayList<>(cache.customs);
        SetupInfo old = find(customs, theme.packageName);
        if (old != null) customs.remove(old);
        customs.add(theme);
        cache.customs = customs;
        return theme;
    }

    /**
     * Called by setCurrentTheme; callers can also call it after changing stored themes themselves.
     */
    public void notifyThemeChanged() {
        for (ThemeListener listener : listeners) {
            listener.onThemeChanged();
        }
    }

    /** Reads the stored themes and the current theme again (after a download or at start). */
    public void reset() {
        // The cache is refreshed first, because restoreCurrent searches it through findSetup.
        cache.refresh();
        restoreCurrent(App.getContext());
    }

    /** The kept package's theme, else this app's own theme. */
    private void restoreCurrent(Context context) {
        // Falls back to this app's package when none is saved. A saved package whose theme is gone
        // from every source ends in a new ThemeInfo.
        String packageName = prefs(context).getString(KEY_CURRENT, context.getPackageName());
        SetupInfo theme = findLocalTheme(packageName);
        // Installed sources are searched before stored ones.
        if (theme == null) theme = findSetup(packageName);
        if (theme == null) theme = new ThemeInfo(context);
        // Unlike setCurrentTheme, this neither writes preferences nor notifies listeners.
        setupInfo = theme;
        ThemeSettingsHolder.ThemeColors.setupInfo = theme;
    }

    public void addListener(ThemeListener listener) {
        // A listener added twice is told twice, and removeListener drops only one of the two
        // entries.
        listeners.add(listener);
    }

    public void removeListener(ThemeListener listener) {
        listeners.remove(listener);
    }

    /** The current theme's colour for the key, else its default. */
    public int getColor(String key) {
        // With no current theme, colorSuggested gives 0xFF1565C0, and a key that is unknown
        // everywhere gives black.
        Integer def = SetupInfo.DEFAULT_COLORS.get(key);
        return ThemeSettingsHolder.ThemeColors.getColor(key, def != null ? def : Color.BLACK);
    }
}
