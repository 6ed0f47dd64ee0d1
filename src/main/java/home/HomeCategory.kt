/*
 * Parses the home JSON into tabs, each a name and a flat list of rows that a page adapter shows in
 * order. listFromJson builds one HomeCategory per entry of the categories array, in array order. A
 * missing categories array or name makes org.json throw JSONException, which reaches the caller.
 */
package home

import com.bralerix.data.model.Item
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.dataset.PageItem
import com.bralerix.data.model.keyboard.PreviewItem
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem
import org.json.JSONObject

/**
 * One home tab. In home_categories.json: {"categories": [{"name", "preview" (optional package
 * whose keyboard leads the page), "themes": [page items]}]}; in wallpaper_categories.json:
 * {"categories": [{"name", "wallpapers": [wallpapers]}]}, the first wallpaper leading the page.
 */
class HomeCategory(val name: String, val rows: List<Item>) {
    companion object {
        fun listFromJson(json: JSONObject): List<HomeCategory> {
            val categories = json.getJSONArray("categories")
            return (0 until categories.length()).map { i ->
                val category = categories.getJSONObject(i)
                val name = category.getString("name")
                val rows = ArrayList<Item>()
                val wallpapers = category.optJSONArray("wallpapers")
                    ?.let { a -> (0 until a.length()).map { Wallpaper.fromJson(a.getJSONObject(it)) } }.orEmpty()
                // optString gives "" for a missing key, which takeIf filters out, so only a
                // non-empty package adds a preview row.
                category.optString("preview").takeIf { it.isNotEmpty() }?.let { rows.add(PreviewItem(it)) }
                wallpapers.firstOrNull()?.let { rows.add(WallpaperPreviewItem(it)) }
                // Worked: a preview, two wallpapers and three themes give PreviewItem,
                // WallpaperPreviewItem(first), TitleItem, two WallpaperItems (the first again),
                // then three ThemePageItems, eight rows in all.
                rows.add(TitleItem(name))
                wallpapers.forEach { rows.add(WallpaperItem(it)) }
                val themes = category.optJSONArray("themes")
                for (t in 0 until (themes?.length() ?: 0)) {
                    // The !! cannot throw here: when themes is null the range is 0 until 0 and the
                    // body never runs.
                    rows.add(ThemePageItem(PageItem.fromJson(themes!!.getJSONObject(t))))
                }
                HomeCategory(name, rows)
            }
        }
    }
}
