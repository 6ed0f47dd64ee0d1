package sh

import ads.BaseAd

/** Stand-in for the ad SDK's placement of the redeem dialog. */
object RedeemAd : BaseAd("redeem")
