package bannerads

import ads.AdBanner
import ads.BaseAd

// Stand-ins for the ad SDK's placements of the try-out screen for banner themes, and its banner.
object BannerExitAd : BaseAd("banner_exit")

object BannerApplyAd : BaseAd("banner_apply")

object TryoutBannerAd : AdBanner("tryout_banner")
