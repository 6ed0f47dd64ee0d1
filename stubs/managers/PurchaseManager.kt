package managers

import ads.BaseAd
import android.app.Activity

/**
 * Stand-in for the billing service's purchase offer. It answers unpaid, so the offer shows;
 * only a test's own call sets paid.
 */
object PurchaseManager : BaseAd("purchase") {
    private var paid = false

    fun isPaid() = paid

    /** For tests only. */
    @JvmStatic
    fun setPaidForTest(paid: Boolean) {
        this.paid = paid
    }

    override fun show(activity: Activity) {
        if (!paid) super.show(activity)
    }
}
