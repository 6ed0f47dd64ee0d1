/*
 * Reads the entry on the IO dispatcher, and any exception, such as a failed request or malformed
 * JSON, makes the result null.
 */
package partnerapi

import com.bralerix.data.model.partner.AppLuckEntry
import com.bralerix.data.model.partner.AppLuckEntryCreative
import data.ContentApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Reads the partner entry, partner_entry.json of the content API: {"link", "creative": {"src"}}.
 * A relative image src is read from the content API too.
 */
object PartnerEntryFetcher {
    /** The entry, or null when it cannot be read. */
    suspend fun fetch(): AppLuckEntry? = withContext(Dispatchers.IO) {
        try {
            val json = ContentApi.getJson("partner_entry.json")
            // A missing or JSON-null src gives a creative with a null src, while a missing
            // creative object gives no creative at all.
            val src = json.optJSONObject("creative")?.string("src")
            // The src read above is resolved through ContentApi.url, so relative paths become full
            // URLs.
            val creative = json.optJSONObject("creative")?.let { AppLuckEntryCreative(src?.let { ContentApi.url(it).toString() }) }
            AppLuckEntry(creative, json.string("link"))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Maps both an absent key and JSON null to Kotlin null, instead of getString's exception or
     * the text "null".
     */
    private fun JSONObject.string(key: String): String? = if (isNull(key)) null else getString(key)
}
