package partnerapi

import com.bralerix.data.model.partner.AppLuckEntry
import com.bralerix.data.model.partner.AppLuckEntryCreative
import data.ContentApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Reads the partner entry, partner_entry.json of the content API: {"link", "creative": {"src"}}. */
object PartnerEntryFetcher {
    /** The entry, or null when it cannot be read. */
    suspend fun fetch(): AppLuckEntry? = withContext(Dispatchers.IO) {
        try {
            val json = ContentApi.getJson("partner_entry.json")
            val creative = json.optJSONObject("creative")?.let { AppLuckEntryCreative(it.string("src")) }
            AppLuckEntry(creative, json.string("link"))
        } catch (e: Exception) {
            null
        }
    }

    private fun JSONObject.string(key: String): String? = if (isNull(key)) null else getString(key)
}
