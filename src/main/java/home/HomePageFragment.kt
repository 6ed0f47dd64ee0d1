/*
 * A page of the home pager that shows one category's rows in a RecyclerView built in code. It
 * reads its index from the arguments newInstance sets, and observes the categories of the view
 * model it shares through its parent fragment. It replaces the adapter's items on every emission,
 * appending a native ad when one is loaded at that moment.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.NativeAdItem
import launcher.ActivityLauncher
import managers.AdManager
import preview.PreviewAdapter

/** One home tab: its category's rows (keyboard preview, title, theme pages) and a native ad. */
class HomePageFragment : Fragment() {
    /** The home fragment's view model, shared with it and the other pages. */
    private val homeViewModel: HomeViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val adapter = PreviewAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // Inside apply a bare adapter means the RecyclerView's property, so the fragment's
            // field needs the qualified this.
            adapter = this@HomePageFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.itemClickListener = { ActivityLauncher.openThemeDetail(requireActivity(), it.pageItem, SOURCE) }
        AdManager.load(requireActivity())
        val position = requireArguments().getInt(KEY_POSITION)
        homeViewModel.homeListLiveData.observe(viewLifecycleOwner) { categories ->
            val category = categories.getOrNull(position) ?: return@observe
            adapter.items.clear()
            adapter.items.addAll(category.rows)
            // An ad that finishes loading after this emission appears only at the next one.
            AdManager.getLoadedAd()?.let { adapter.items.add(NativeAdItem(it)) }
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val KEY_POSITION = "position"
        const val SOURCE = "keyboard"

        fun newInstance(position: Int) = HomePageFragment().apply { arguments = bundleOf(KEY_POSITION to position) }
    }
}
