/*
 * Provides the theme page row holder, whose picture loads through Glide from the bound item's
 * thumbnail. The row's single click listener hands whatever item is currently bound to onClick.
 * Also declares a binding-backed holder for keyboard preview rows.
 */
package themeholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.ThemePageItem
import com.bumptech.glide.Glide
import com.ikeyboard.theme.sports.racing.car.R
import databinding.PreviewKeyboardItemBinding

/** A theme page row: the theme's picture; a tap hands the bound item to onClick. */
class ThemePageHolder(view: View, private val onClick: (ThemePageItem) -> Unit) : RecyclerView.ViewHolder(view) {
    private val previewIV = view.findViewById<ImageView>(R.id.previewIV)!!
    /**
     * Null until the first bind, so a tap before that does nothing.
     */
    private var item: ThemePageItem? = null

    init {
        // Set once in init and read at tap time, so rebinding a recycled holder needs no new
        // listener.
        view.setOnClickListener { item?.let(onClick) }
    }

    fun bind(item: ThemePageItem) {
        this.item = item
        // The theme's name serves as the image's accessibility label.
        previewIV.contentDescription = item.pageItem.name
        Glide.with(itemView).load(item.pageItem.thumbUrl).placeholder(R.drawable.promotion_theme_placeholder)
            .into(previewIV)
    }

    companion object {
        /**
         * Rows inflate more_apps_item_no_title without attaching to parent; RecyclerView adds them
         * itself.
         */
        fun create(parent: ViewGroup, onClick: (ThemePageItem) -> Unit) = ThemePageHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.more_apps_item_no_title, parent, false), onClick)
    }
}

/** A keyboard preview row (preview_keyboard_item). */
class PreviewKeyboardHolder(@JvmField val binding: PreviewKeyboardItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
