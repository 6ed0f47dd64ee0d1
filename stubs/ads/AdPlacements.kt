package ads

/** Stand-in for the ad SDK's named placements: the splash ad. */
object AdPlacements {
    val splash = BaseAd("splash")
}
