/*
 * Fetches a JSON object of settings, swaps it in whole, then notifies listeners on the main
 * thread. A reader sees either the old object or the new one, never a mix of the two.
 */
package config

import android.os.Handler
import android.os.Looper
import android.util.Log
import data.ContentApi
import org.json.JSONObject

/** The app's remote settings: string values read from remote_config.json of the content API. */
object RemoteConfig {
    /** Told on the main thread after each fetch. */
    val changeListeners: MutableList<() -> Unit> = ArrayList()

    @Volatile
    var isFetched = false
        private set

    @Volatile
    private var values = JSONObject()

    /** The value, or "" when there is none. */
    fun getString(key: String): String = values.optString(key)

    /** Reads the values (blocking: call it off the main thread); a failed read keeps the old ones. */
    @JvmStatic
    fun fetch() {
        try {
            values = ContentApi.getJson("remote_config.json")
            // Set after values, so a thread that sees isFetched true also sees the new values.
            isFetched = true
            Handler(Looper.getMainLooper()).post { notifyListeners() }
        } catch (e: Exception) {
            Log.w("RemoteConfig", "fetch failed", e)
        }
    }

    fun notifyListeners() {
        // Iterates a copy, so a listener may add or remove listeners while it is being called.
        changeListeners.toList().forEach { it() }
    }
}
