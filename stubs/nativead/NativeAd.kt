package nativead

import android.content.Context
import android.view.View
import ads.BaseAd

/** Stand-in for a loaded native ad of the ad SDK: its view is a labelled placeholder. */
class NativeAd(val oid: String) {
    fun createView(context: Context): View = BaseAd.placeholder(context)
}
