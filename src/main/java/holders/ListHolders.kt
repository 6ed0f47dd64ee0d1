/*
 * View holders for the shared list rows. Each create factory inflates its layout against the
 * parent without attaching it, as RecyclerView requires. The ad and title holders look up their
 * view once at construction and fill it in bind.
 */
package holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.TitleItem
import com.ikeyboard.theme.sports.racing.car.R
import nativead.NativeAd

// The rows that the home, wallpaper and theme lists share: native ad, title, loading and ad placeholder.

private fun inflate(parent: ViewGroup, layout: Int): View =
    LayoutInflater.from(parent.context).inflate(layout, parent, false)

class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // The !! makes a layout without this id fail when the holder is built rather than on bind.
    private val container = view.findViewById<FrameLayout>(R.id.nativeAdContainer)!!

    /** Shows the ad's view; a null ad leaves the row empty. */
    fun bind(ad: NativeAd?) {
        // Rows are reused, so the previous ad's view is removed first; otherwise a recycled row
        // would show two ads.
        container.removeAllViews()
        if (ad != null) container.addView(ad.createView(itemView.context))
    }

    companion object {
        fun create(parent: ViewGroup) = NativeAdViewHolder(inflate(parent, R.layout.native_ad_item))
    }
}

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleTV = view.findViewById<TextView>(R.id.titleTV)!!

    fun bind(item: TitleItem) {
        titleTV.text = item.title
    }

    companion object {
        fun create(parent: ViewGroup) = TitleViewHolder(inflate(parent, R.layout.title_item))
    }
}

class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup) = LoadingViewHolder(inflate(parent, R.layout.loading_item))
    }
}

class AdPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup) = AdPlaceholderViewHolder(inflate(parent, R.layout.ad_placeholder_item))
    }
}
