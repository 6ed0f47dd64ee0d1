/*
 * Records ad unlocks as true booleans in a private preferences file keyed by each wallpaper's key.
 * It also maps that same key to a file under the cache's wallpapers folder.
 */
package zd

import android.content.Context
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.plugin.manager.App
import java.io.File

/** The wallpapers unlocked by a rewarded ad (kept in preferences), and the downloaded contents. */
object WallpaperStore {
    private const val PREFS = "wallpaper_store"

    private fun prefs() = App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun unlock(wallpaper: Wallpaper) {
        // apply writes to disk in the background, but later reads in this process see true at
        // once.
        prefs().edit().putBoolean(wallpaper.key, true).apply()
    }

    /**
     * A wallpaper never unlocked reads false.
     */
    fun isUnlocked(wallpaper: Wallpaper) = prefs().getBoolean(wallpaper.key, false)

    /** Where a wallpaper's live content is downloaded. */
    fun contentFile(wallpaper: Wallpaper) = File(App.getContext().cacheDir, "wallpapers/" + wallpaper.key)
}
