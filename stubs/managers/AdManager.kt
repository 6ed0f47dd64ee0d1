package managers

import ads.BaseAd
import nativead.NativeAd

/** Stand-in for the ad SDK's manager: finds placements by oid, and loads the native ad. */
object AdManager : BaseAd("native") {
    fun getAd(oid: String): BaseAd? = find(oid)

    /** The native ad once loaded, else null. */
    fun getLoadedAd(): NativeAd? = if (isLoaded()) NativeAd(oid) else null
}
