package extraads

import ads.BaseAd

// Stand-ins for the ad SDK's placements of the try-out screen for extra themes.
object ExtraExitAd : BaseAd("extra_exit")

object ExtraApplyAd : BaseAd("extra_apply")
