/*
 * Shows a wallpaper in a list tile by loading its thumbnail URL into the tile's image with a
 * placeholder. create inflates the tile layout against the parent without attaching it, as
 * RecyclerView requires of its holders.
 */
package wallpaper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bumptech.glide.Glide
import com.ikeyboard.theme.sports.racing.car.R

/** A wallpaper tile of a list (more_wallpaper_item): the wallpaper's thumbnail. */
class WallpaperHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The !! makes a layout without thumbIV fail when the holder is built, not at bind.
     */
    private val thumbIV = view.findViewById<ImageView>(R.id.thumbIV)!!

    fun bind(wallpaper: Wallpaper?) {
        Glide.with(thumbIV).load(wallpaper?.thumbUrl).placeholder(R.drawable.promotion_keyboard_placeholder).into(thumbIV)
    }

    companion object {
        fun create(parent: ViewGroup) = WallpaperHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.more_wallpaper_item, parent, false)
        )
    }
}
