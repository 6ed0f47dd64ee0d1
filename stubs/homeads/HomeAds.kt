package homeads

import ads.BaseAd

// Stand-ins for the ad SDK's placements of the try-out screen opened from home.
object HomeExitAd : BaseAd("home_exit")

object HomeApplyAd : BaseAd("home_apply")
