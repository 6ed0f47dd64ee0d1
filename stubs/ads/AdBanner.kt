package ads

import android.app.Activity
import android.view.ViewGroup

/** Stand-in for a banner placement of the ad SDK: shows a labelled placeholder in its container. */
open class AdBanner(oid: String) : BaseAd(oid) {
    fun show(container: ViewGroup, activity: Activity) {
        load(activity)
        container.removeAllViews()
        container.addView(placeholder(container.context),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
