/*
 * Backs a ViewPager2 with one fragment per category. setItems replaces the list, getTitle supplies
 * tab labels, and createFragment builds a home or wallpaper page that receives only its position.
 */
package pager

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.wallpaper.home.WallpaperPageFragment
import home.DefaultTabStrategy
import home.HomeCategory
import home.HomePageFragment

/** The pages of a home tab bar: one per category, made as the strategy says. */
class HomePagerAdapter(fragment: Fragment, private val strategy: DefaultTabStrategy) :
    FragmentStateAdapter(fragment) {
    private var items: List<HomeCategory> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<HomeCategory>) {
        this.items = items
        // The old and new lists are not compared, so every page position is refreshed at once.
        notifyDataSetChanged()
    }

    /**
     * Throws for a position outside the current list.
     */
    fun getTitle(position: Int): String = items[position].name

    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment = when (strategy) {
        DefaultTabStrategy.DEFAULT -> HomePageFragment.newInstance(position)
        DefaultTabStrategy.WALLPAPER -> WallpaperPageFragment.newInstance(position)
    }
}
