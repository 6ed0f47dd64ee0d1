package themeads

import ads.BaseAd

// Stand-ins for the ad SDK's placements of the try-out screen for themes, and its resume ad.
object ThemeExitAd : BaseAd("theme_exit")

object ThemeApplyAd : BaseAd("theme_apply")

object ThemeResumeAd : BaseAd("theme_resume")
