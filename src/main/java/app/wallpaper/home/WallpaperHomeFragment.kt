/*
 * Builds the wallpaper home screen: it checks the inflated layout for every required child, wires
 * a tab bar to a pager of wallpaper pages, and reflects the home view model's load state and page
 * list in the views. The binding comes from createBinding, initViews sets up the listeners, the
 * adapter and the tab mediator, and observeData connects the view models. Pages delivered by
 * observeData go into the adapter that initViews creates. The partner image stays as the layout
 * defines it until the partner view model delivers an entry with a source.
 */
package app.wallpaper.home

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.partner.PartnerEntryViewModel
import base.BaseBindingFragment
import callbacks.FragmentCallback
import com.bumptech.glide.Glide
import home.HomeClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.sports.racing.car.R
import com.ikeyboard.theme.sports.racing.car.databinding.FragmentWallpaperHomeBinding
import com.bralerix.plugin.view.RippleTextView
import com.bralerix.ui.weiget.ScrollHiddenBehavior
import com.bralerix.ui.weiget.StatusPageView
import device.DeviceInfo
import home.AppBarOffsetListener
import home.DefaultTabStrategy
import home.HomeViewModel
import entry.EntryClickListener
import kotlinx.coroutines.launch
import launcher.ActivityLauncher
import listeners.MoreClickListener
import mediator.HomeTabConfigurationStrategy
import pager.HomePagerAdapter
import state.LoadState
import tab.TabConfig
import tab.TabSwitchListener

class WallpaperHomeFragment : BaseBindingFragment<FragmentWallpaperHomeBinding>() {

    /**
     * Scoped to this fragment through the default viewModels() delegate, so the same instance
     * survives a recreated view while the fragment lives.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    /**
     * NewInstanceFactory builds the view model by reflection through its public no-argument
     * constructor, so that constructor must exist.
     */
    private val partnerViewModel: PartnerEntryViewModel by viewModels(
        factoryProducer = { ViewModelProvider.NewInstanceFactory() }
    )

    /**
     * Stays 0 until initViews resolves it from resources.
     */
    @ColorInt
    var expandedColor = 0

    /**
     * Resolved in the same block as expandedColor and stays 0 if that block does not run.
     */
    @ColorInt
    var neonColor = 0

    /**
     * Stays null until initViews runs, and stays null if the drawable lookup returns nothing.
     */
    var expandedBackground: Drawable? = null

    /**
     * Both are assigned in initViews; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator
    lateinit var homePagerAdapter: HomePagerAdapter

    val fragmentCallback = FragmentCallback(this, 2)

    /**
     * Inflates without attaching to the container and returns a binding only when every checked
     * child exists; otherwise it throws instead of returning a partial binding.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWallpaperHomeBinding {
        val view = inflater.inflate(R.layout.fragment_wallpaper_home, container, false)
        // Every required child is looked up in turn; the first missing id is reported below.
        var missingId = R.id.appActionBar
        val appActionBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appActionBar)
        if (appActionBar != null) {
            missingId = R.id.app_more
            val appMore = ViewBindings.findChildViewById<ImageView>(view, R.id.app_more)
            if (appMore != null) {
                missingId = R.id.applyTV
                val applyTV = ViewBindings.findChildViewById<RippleTextView>(view, R.id.applyTV)
                if (applyTV != null) {
                    missingId = R.id.bgIV
                    val bgIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.bgIV)
                    if (bgIV != null) {
                        missingId = R.id.categoryStatusView
                        val categoryStatusView =
                            ViewBindings.findChildViewById<StatusPageView>(view, R.id.categoryStatusView)
                        if (categoryStatusView != null) {
                            missingId = R.id.collapsingToolBar
                            // This child is only checked for presence and is not passed to the
                            // binding, as with internalWallpaperLayout and toolbar_title.
                            if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsingToolBar) != null) {
                                // The layout root must be a CoordinatorLayout; any other root
                                // makes this cast throw before the remaining children are checked.
                                val root = view as CoordinatorLayout
                                missingId = R.id.internalWallpaperLayout
                                if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.internalWallpaperLayout) != null) {
                                    missingId = R.id.ivPartnerEntry
                                    val ivPartnerEntry =
                                        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPartnerEntry)
                                    if (ivPartnerEntry != null) {
                                        missingId = R.id.previewLayout
                                        val previewLayout =
                                            ViewBindings.findChildViewById<FrameLayout>(view, R.id.previewLayout)
                                        if (previewLayout != null) {
                                            missingId = R.id.tabLayout
                                            val tabLayout =
                                                ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
                                            if (tabLayout != null) {
                                                missingId = R.id.toolbarLayout
                                                val toolbarLayout =
                                                    ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolbarLayout)
                                                if (toolbarLayout != null) {
                                                    missingId = R.id.toolbar_title
                                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.toolbar_title) != null) {
                                                        missingId = R.id.viewPager2
                                                        val viewPager2 =
                                                            ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager2)
                                                        if (viewPager2 != null) {
                                                            missingId = R.id.wallpaperIV
                                                            val wallpaperIV =
                                                                ViewBindings.findChildViewById<ImageView>(view, R.id.wallpaperIV)
                                                            if (wallpaperIV != null) {
                                                                // The binding takes the root plus eleven children,
                                                                // which leaves out the three views that are only
                                                                // checked for presence.
                                                                return FragmentWallpaperHomeBinding(
                                                                    root, appActionBar, appMore, applyTV, bgIV,
                                                                    categoryStatusView, ivPartnerEntry, previewLayout,
                                                                    tabLayout, toolbarLayout, viewPager2, wallpaperIV
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is reassigned before each lookup, so it holds the id of the first lookup that
        // returned null, and getResourceName turns it into its package:type/name form for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        binding.appMore.setOnClickListener(MoreClickListener(this, 3))
        // requireActivity throws IllegalStateException if the fragment has no activity, so the
        // activity?.let block below only runs with an activity present.
        ActivityLauncher.loadBackground(requireActivity(), binding.bgIV)
        activity?.let { activity ->
            expandedBackground = ContextCompat.getDrawable(activity, R.drawable.bg_shape_home_tablayout_expanded)
            expandedColor = ContextCompat.getColor(activity, R.color.bg_home_expanded_color)
            neonColor = ContextCompat.getColor(activity, R.color.neon_bg_color)
            // Registered after the two colours and the drawable are assigned, so they are already
            // set before any offset change is reported.
            binding.appActionBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
        }
        // The adapter must be on the pager before the mediator attaches, because
        // TabLayoutMediator.attach throws IllegalStateException when the pager has no adapter.
        homePagerAdapter = HomePagerAdapter(this, DefaultTabStrategy.WALLPAPER)
        binding.viewPager2.adapter = homePagerAdapter
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager2, HomeTabConfigurationStrategy(this)
        )
        val textColors = TabConfig.textColors()
        // Added before attach so that the tab selection caused by the mediator filling in the tabs
        // also reaches this listener with the text colours.
        binding.tabLayout.addOnTabSelectedListener(TabSwitchListener(binding.tabLayout, textColors))
        // From here the mediator creates one tab for each adapter item through the strategy and
        // rebuilds the tabs when the adapter's data changes.
        tabLayoutMediator.attach()
        // The request is tied to the activity's lifecycle, so it is dropped when the activity is
        // destroyed, not when this fragment's view goes away.
        Glide.with(requireActivity())
            .load(DeviceInfo.getDefaultWallpaper(resources))
            .into(binding.wallpaperIV)
        binding.applyTV.setOnClickListener(HomeClickListener(this, 4))
    }

    override fun observeData() {
        // The retry runs in the view model's scope, so it keeps going if the view is destroyed and
        // is cancelled only when the view model is cleared.
        binding.categoryStatusView.setRetryListener {
            homeViewModel.viewModelScope.launch {
                homeViewModel.retryLoad()
            }
        }
        // Both indicators are hidden first, so each state shows at most one of them; any state
        // besides LOADING or ERROR leaves both hidden.
        homeViewModel.loadState.observe(viewLifecycleOwner) { state ->
            binding.categoryStatusView.setErrorVisible(false)
            binding.categoryStatusView.setLoadingVisible(false)
            when (state) {
                LoadState.LOADING -> binding.categoryStatusView.setLoadingVisible(true)
                LoadState.ERROR -> binding.categoryStatusView.setErrorVisible(true)
                else -> {}
            }
        }
        // setItems uses homePagerAdapter, so initViews must have initialised it before any page
        // list arrives.
        homeViewModel.pages.observe(viewLifecycleOwner) { pages ->
            homePagerAdapter.setItems(pages)
        }
        // Each call to observeData launches another initial load; its result arrives through the
        // two observers registered above.
        homeViewModel.viewModelScope.launch {
            homeViewModel.retryLoad()
        }
        // An entry with no creative or no src changes nothing, so the image keeps the visibility
        // the layout gives it.
        partnerViewModel.entry.observe(viewLifecycleOwner) { entry ->
            val src = entry.creative?.src
            if (src != null) {
                // Glide.with(this) binds the request to the fragment's lifecycle, unlike the
                // request in initViews, which uses the activity.
                Glide.with(this).load(src).into(binding.ivPartnerEntry)
                binding.ivPartnerEntry.visibility = View.VISIBLE
                binding.ivPartnerEntry.setOnClickListener(EntryClickListener(this, 2))
                // The cast holds only while ivPartnerEntry is a direct child of the
                // CoordinatorLayout; each entry with a source attaches a new ScrollHiddenBehavior.
                binding.ivPartnerEntry.layoutParams = (binding.ivPartnerEntry.layoutParams as CoordinatorLayout.LayoutParams)
                    .apply { behavior = ScrollHiddenBehavior() }
            }
        }
        // Called after the observer is registered.
        partnerViewModel.fetchPartnerEntry()
    }

    companion object
}
