/*
 * One wallpaper home tab built as a single RecyclerView with two columns. The header rows from
 * listAdapter span both columns, and each wallpaper from gridAdapter takes one column. The tab's
 * index comes from its arguments and picks its category from the shared view model's list. Each
 * emission rebuilds both adapters.
 */
package app.wallpaper.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.ui.WallpaperListAdapter
import callback.WallpaperCallback
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity
import home.HomeViewModel
import managers.AdManager

/**
 * One wallpaper home tab: its category's preview row, title and a native ad (WallpaperListAdapter)
 * over the grid of its wallpapers (WallpaperAdapter). A wallpaper tapped opens the detail screen.
 */
class WallpaperPageFragment : Fragment() {
    /** The wallpaper home's view model, shared with it and the other pages. */
    private val homeViewModel: HomeViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @JvmField
    val listAdapter = WallpaperListAdapter()

    @JvmField
    val gridAdapter = WallpaperAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(inflater.context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // In the ConcatAdapter, positions below the header count belong to
                    // listAdapter: with 3 header rows, positions 0 to 2 span 2 and position 3
                    // onward take one column.
                    override fun getSpanSize(position: Int) = if (position < listAdapter.itemCount) 2 else 1
                }
            }
            adapter = ConcatAdapter(listAdapter, gridAdapter)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback receives the tapped object untyped and casts it to Wallpaper.
        gridAdapter.callback = WallpaperCallback { wallpapers, wallpaper ->
            WallpaperDetailNewActivity.start(requireActivity(), wallpapers, wallpaper as Wallpaper)
        }
        AdManager.load(requireActivity())
        // newInstance always sets the bundle; requireArguments would throw without one.
        val position = requireArguments().getInt(KEY_POSITION)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. An index
        // past the category list, or a category without rows, leaves both adapters untouched.
        homeViewModel.homeListLiveData.observe(viewLifecycleOwner) { categories ->
            val rows = categories.getOrNull(position)?.rows ?: return@observe
            listAdapter.items.clear()
            listAdapter.items.addAll(rows.filter { it !is WallpaperItem })
            // The native ad goes last in the header only if it is loaded at this moment; an ad
            // that loads later appears at the next emission.
            AdManager.getLoadedAd()?.let { listAdapter.items.add(NativeAdItem(it)) }
            // The preview row's action (apply or unlock) is done on the detail screen.
            val preview = rows.filterIsInstance<WallpaperPreviewItem>().firstOrNull()?.wallpaper
            listAdapter.onActionClick = preview?.let {
                { WallpaperDetailNewActivity.start(requireActivity(), arrayListOf<Any>(it), it) }
            }
            // Rows are split by type, keeping their order: WallpaperItems fill the grid, and
            // everything else fills the header.
            gridAdapter.items.clear()
            gridAdapter.items.addAll(rows.filterIsInstance<WallpaperItem>())
            listAdapter.notifyDataSetChanged()
            gridAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val KEY_POSITION = "position"

        fun newInstance(position: Int) = WallpaperPageFragment().apply { arguments = bundleOf(KEY_POSITION to position) }
    }
}
