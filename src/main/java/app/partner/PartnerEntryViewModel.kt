/*
 * Reads a remote-config switch chosen by the entry type and, only when it is on, fetches a partner
 * entry and publishes it through LiveData. openEntryLink depends on an earlier successful
 * fetchPartnerEntry, because it reads the last value that was posted. The Factory supplies the
 * entry type, and the no-argument constructor uses the AppLuck type.
 */
package app.partner

import com.bralerix.event.app.AppEventLogger
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ikeyboard.theme.sports.racing.car.R
import com.bralerix.data.model.partner.AppLuckEntry
import com.bralerix.ui.WebViewActivity
import config.RemoteConfig
import kotlinx.coroutines.launch
import partnerapi.PartnerEntryFetcher

/**
 * 按 [entryType] 读取对应远端开关，开关打开时再拉取合作方入口。
 */
class PartnerEntryViewModel(private val entryType: Int) : ViewModel() {

    /** The AppLuck entry, for owners that build it without arguments (NewInstanceFactory). */
    constructor() : this(ENTRY_TYPE_APPLUCK)

    private val entryLiveData = MutableLiveData<AppLuckEntry>()

    @JvmField
    val entry: MutableLiveData<AppLuckEntry> = entryLiveData

    fun fetchPartnerEntry() {
        // The two switches have opposite senses. NOTE fetches only when "appluck_theme_config" is
        // exactly "1", and APPLUCK fetches only when "appluck_config" is exactly "0". Any other
        // type never fetches.
        val shouldFetch = when (entryType) {
            ENTRY_TYPE_NOTE -> RemoteConfig.getString("appluck_theme_config") == "1"
            ENTRY_TYPE_APPLUCK -> RemoteConfig.getString("appluck_config") == "0"
            else -> false
        }
        if (!shouldFetch) {
            return
        }
        viewModelScope.launch {
            // A null fetch result posts nothing, so observers keep whatever value they last saw.
            PartnerEntryFetcher.fetch()?.let {
                entryLiveData.value = it
            }
        }
    }

    fun openEntryLink(context: Activity) {
        // Before any entry is fetched, or when its link is null, nothing opens and no click event
        // is logged.
        entryLiveData.value?.link?.also {
            val title = context.getString(R.string.web_title_appluck)
            val intent = WebViewActivity.createIntent(context, title, it)
            context.startActivity(intent)

            AppEventLogger.logEvent("wallpaper_page", "appluck_click",
                AppEventLogger.params(context))
        }
    }

    /**
     * Lets an owner build the view model with an entry type other than the no-argument default.
     */
    class Factory(private val entryType: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PartnerEntryViewModel(entryType) as T
        }
    }

    companion object {
        /** 由 appluck_theme_config 开关控制。 */
        const val ENTRY_TYPE_NOTE = 1

        /** 由 appluck_config 开关控制。 */
        const val ENTRY_TYPE_APPLUCK = 2
    }
}
