package ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.ikeyboard.theme.sports.racing.car.R
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for one placement (ad unit) of the ad SDK. No network: a load completes at once, and
 * a show reports shown, impression and closed to the listeners at once. Once loaded, another ad
 * is always ready.
 */
open class BaseAd(val oid: String) {
    private val listeners = CopyOnWriteArrayList<AdListener>()
    private var loaded = false
    var isSplash = false
        private set

    init {
        placements[oid] = this
    }

    fun addListener(listener: AdListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: AdListener) {
        listeners.remove(listener)
    }

    fun isLoaded() = loaded

    fun isReady(extra: Any?) = loaded

    fun markAsSplash() {
        isSplash = true
    }

    open fun load(activity: Activity) {
        loaded = true
        listeners.forEach { it.onAdLoaded(oid) }
    }

    /** Loads first when needed; the full-screen ad then closes at once. */
    open fun show(activity: Activity) {
        if (!loaded) load(activity)
        listeners.forEach {
            it.onAdShown(oid)
            it.onAdImpression(oid)
        }
        onClosed()
        listeners.forEach { it.onAdClosed(oid) }
    }

    protected open fun onClosed() {}

    companion object {
        private val placements = HashMap<String, BaseAd>()

        @JvmStatic
        fun find(oid: String): BaseAd? = placements[oid]

        /** The plain labelled view that stands where an ad's view shows. */
        @JvmStatic
        fun placeholder(context: Context): View = TextView(context).apply {
            setText(R.string.ad_placeholder)
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            setBackgroundColor(Color.LTGRAY)
            minHeight = (50 * context.resources.displayMetrics.density).toInt()
        }
    }
}
