/*
 * Fills the redeem dialog's list. It reads the theme pages on the IO dispatcher, then builds the
 * rows and installs the layout manager and adapter back on the caller's dispatcher. The class is a
 * suspend lambda in function form, and invoke starts load under the continuation it is given.
 */
package app.promo

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.dataset.PageItem
import data.ContentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import launcher.ActivityLauncher
import nativead.NativeAd
import sh.RedeemAd
import zh.RedeemDialogBinding
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The redeem dialog's list: the theme pages of themes.json, with the redeem ad's native row after
 * every second page once that ad has loaded. A failed read leaves the list empty.
 */
class SetupAdCoroutine(private val dialog: RedeemDialogFragment, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { load() }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun load() {
        // Any read or parse failure gives null, which the loop treats as zero pages, so the
        // spinner still hides.
        val pages = try {
            withContext(Dispatchers.IO) { ContentApi.getJson("themes.json").getJSONArray("themes") }
        } catch (e: Exception) {
            null
        }
        // If the binding is gone or of another type, nothing is touched.
        val binding = dialog.binding as? RedeemDialogBinding ?: return
        binding.loadingPB.visibility = View.GONE
        val items = ArrayList<Item>()
        for (i in 0 until (pages?.length() ?: 0)) {
            items.add(ThemePageItem(PageItem.fromJson(pages!!.getJSONObject(i))))
            // Odd indices put an ad after every second page: with the ad loaded, five pages give
            // page, page, ad, page, page, ad, page.
            if (i % 2 == 1 && RedeemAd.isLoaded()) items.add(NativeAdItem(NativeAd(RedeemAd.oid)))
        }
        binding.appsRV.layoutManager = LinearLayoutManager(binding.appsRV.context)
        binding.appsRV.adapter = ThemePageAdapter(items) {
            ActivityLauncher.openThemeDetail(dialog.requireActivity(), it.pageItem, SOURCE)
        }
    }

    companion object {
        const val SOURCE = "redeem"
    }
}
