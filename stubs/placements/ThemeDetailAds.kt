package placements

import ads.AdBanner

// Stand-ins for the ad SDK's banner placements of the theme detail pages.
object ThemeDetailAd {
    @JvmField
    val banner = AdBanner("theme_detail_banner")
}

object ThemeDetailFullAd {
    @JvmField
    val banner = AdBanner("theme_detail_full_banner")
}
