package managers

import ads.BaseAd
import android.app.Activity
import helper.UnlockCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the rewarded "unlock" ad. The ad closes WITHOUT a reward (onUnlockFailure, then
 * onUnlockClosed), unless a test has called grantRewardForTest: then the next ad shown ends with
 * the reward (onUnlockSuccess, then onUnlockClosed).
 */
object UnlockManager : BaseAd("unlock") {
    private val callbacks = CopyOnWriteArrayList<UnlockCallback>()
    private var rewardGranted = false

    fun addListener(callback: UnlockCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeListener(callback: UnlockCallback) {
        callbacks.remove(callback)
    }

    fun addUnlockCallback(callback: UnlockCallback) = addListener(callback)

    fun removeUnlockCallback(callback: UnlockCallback) = removeListener(callback)

    // Both callers show the ad when these are true and load it otherwise: the ad is ready.
    fun isUnlocked() = isLoaded()

    fun isLocked() = isLoaded()

    fun showUnlockDialog(activity: Activity) = show(activity)

    fun showAD(activity: Activity) = show(activity)

    fun loadAD(activity: Activity) = load(activity)

    /** For tests only: the next rewarded ad shown ends with its reward. */
    @JvmStatic
    fun grantRewardForTest() {
        rewardGranted = true
    }

    override fun onClosed() {
        val rewarded = rewardGranted
        rewardGranted = false
        callbacks.forEach { if (rewarded) it.onUnlockSuccess(oid) else it.onUnlockFailure(oid) }
        callbacks.forEach { it.onUnlockClosed(oid) }
    }
}
