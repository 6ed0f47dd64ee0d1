package packads

import ads.BaseAd

// Stand-ins for the ad SDK's placements of the try-out screen for pack themes.
object PackExitAd : BaseAd("pack_exit")

object PackApplyAd : BaseAd("pack_apply")
