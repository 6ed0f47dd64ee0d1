package adunits

import ads.AdBanner
import ads.BaseAd

// Stand-ins for the ad SDK's placements of the DIY theme save screen.
object AdConfig : AdBanner("diy_banner")

object AdPreloader : BaseAd("diy_preload")

object InterstitialAds : BaseAd("diy_interstitial")
