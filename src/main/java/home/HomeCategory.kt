package home

import com.bralerix.data.model.Item
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.dataset.PageItem
import com.bralerix.data.model.keyboard.PreviewItem
import org.json.JSONObject

/**
 * One home tab. In home_categories.json: {"categories": [{"name", "preview" (optional package
 * whose keyboard leads the page), "themes": [page items]}]}.
 */
class HomeCategory(val name: String, val rows: List<Item>) {
    companion object {
        fun listFromJson(json: JSONObject): List<HomeCategory> {
            val categories = json.getJSONArray("categories")
            return (0 until categories.length()).map { i ->
                val category = categories.getJSONObject(i)
                val name = category.getString("name")
                val rows = ArrayList<Item>()
                category.optString("preview").takeIf { it.isNotEmpty() }?.let { rows.add(PreviewItem(it)) }
                rows.add(TitleItem(name))
                val themes = category.optJSONArray("themes")
                for (t in 0 until (themes?.length() ?: 0)) {
                    rows.add(ThemePageItem(PageItem.fromJson(themes!!.getJSONObject(t))))
                }
                HomeCategory(name, rows)
            }
        }
    }
}
