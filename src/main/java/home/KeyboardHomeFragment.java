/*
 * Shows a keyboard theme home page: a live keyboard preview, an apply button, a tabbed pager of
 * categories fed by a view model, and an optional partner image loaded from the entry's source
 * string. The constructor registers the setup result launcher and two lazily created view models.
 * createBinding inflates the layout and checks every required view, and initViews wires listeners,
 * reads colors and builds the pager adapter and tab mediator. observeData hooks load state,
 * category list and partner entry to the views and starts their loads; its list observer writes
 * into the adapter that initViews creates, so initViews must have run before a list arrives.
 */
package home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.data.model.partner.AppLuckEntry;
import com.bralerix.data.model.partner.AppLuckEntryCreative;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity.LiveDataObserver;
import com.bralerix.ui.weiget.StatusPageView;

import com.bralerix.event.app.AppEventLogger;
import base.BaseBindingFragment;
import callback.ResultCallback;
import databinding.KeyboardHomeBinding;
import bundle.BundleFactory;
import feature.FeatureChecker;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.List;
import launcher.ActivityLauncher;
import listener.ExitTryoutClickListener;
import listener.FunctionClickListener;
import listener.PartnerUnlockClickListener;
import pager.HomePagerAdapter;
import app.partner.PartnerEntryViewModel;
import state.LoadState;
import tab.TabConfig;
import tab.TabSwitchListener;

public final class KeyboardHomeFragment extends BaseBindingFragment {

    public static final Companion COMPANION = new Companion();

    /**
     * Resolved on the first getHomeViewModel call rather than at construction, so the fragment can
     * be built before it has an owner to scope the view model to.
     */
    public final Lazy homeViewModel;
    public final Lazy partnerViewModel;
    public final ActivityResultLauncher<Intent> setupLauncher;


    /**
     * Null until initViews assigns it; both the list observer and initViews throw an
     * uninitialized-property exception if they find it null.
     */
    public HomePagerAdapter homePagerAdapter;
    /**
     * Only initViews assigns this drawable and the two colors below, once per call, before the app
     * bar offset listener is added.
     */
    public Drawable expandedTabBackground;
    @ColorInt
    public int expandedBgColor;
    @ColorInt
    public int neonBgColor;
    public int pageIndex;
    /**
     * Created and attached in initViews; once attached it keeps the tab strip matched to
     * viewPager2's adapter.
     */
    public TabLayoutMediator tabLayoutMediator;
    public final ExitTryoutClickListener detailCallback;

    public static final class Companion {
    }

    /**
     * Everything here runs at construction, so the launcher and both view model lazies exist
     * before any lifecycle callback reads them.
     */
    public KeyboardHomeFragment() {
        // AndroidX only accepts registerForActivityResult before the fragment is created, which is
        // why this is done in the constructor; onEntryClick launches the setup screen through it,
        // so the setup result returns to the ResultCallback built here.
        this.setupLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultCallback(this, 12));
        // The owner is resolved through this producer only when the lazy below is first read; NONE
        // skips locking, which holds as long as the view model is only read on the main thread.
        ParentFragmentProvider ownerProducer = new ParentFragmentProvider(this);
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new HomeOwnerProvider(ownerProducer));
        // On first read, this lazy looks up or creates the HomeViewModel in the store of the
        // resolved owner; later reads return the same instance.
        this.homeViewModel =
                FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(
                        HomeViewModel.class),
                        new HomeStoreProvider(owner), new HomeFactoryProvider(owner),
                        new HomeExtrasProvider(this, owner));
        // The partner view model is built the same way with its own owner lazy; when this static
        // producer is non-null it is passed as the last argument in place of a HomeExtrasProvider.
        Function0 factoryProducer = PartnerFactoryProducer.INSTANCE;
        ParentFragmentProvider partnerOwnerProducer = new ParentFragmentProvider(this);
        Lazy partnerOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new HomeOwnerProvider(partnerOwnerProducer));
        this.partnerViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(PartnerEntryViewModel.class),
                new HomeStoreProvider(partnerOwner), new HomeFactoryProvider(partnerOwner),
                factoryProducer == null ? new HomeExtrasProvider(this, partnerOwner) : factoryProducer);
        this.detailCallback = new ExitTryoutClickListener(this, 5);
    }

    /**
     * This only works while the view binding is set. createBinding always returns a
     * KeyboardHomeBinding, which is why the cast holds.
     */
    public static final KeyboardHomeBinding requireHomeBinding(
            KeyboardHomeFragment keyboardHomeFragment) {
        ViewBinding binding = keyboardHomeFragment.binding;
        // checkNotNull throws NullPointerException when the binding is null, so a caller reaching
        // here before the binding is set, or after it has been set back to null, fails instead of
        // reading views.
        Intrinsics.checkNotNull(binding);
        return (KeyboardHomeBinding) binding;
    }

    /**
     * Opens keyboard setup when it is still needed, otherwise the tryout screen, and reports the click.
     */
    public static final void onEntryClick(KeyboardHomeFragment keyboardHomeFragment, boolean fromApply) {
        // FeatureChecker decides from the activity. When setup is needed, the setup screen is
        // launched through setupLauncher so its result comes back to the callback registered in
        // the constructor; otherwise the tryout screen is started and no result is expected.
        if (FeatureChecker.needsSetup(keyboardHomeFragment.requireActivity())) {
            Bundle bundle = BundleFactory.create();
            SetupKeyboardActivity.IntentFactory intentFactory = SetupKeyboardActivity.factory;
            Intent intent = intentFactory.createIntent(keyboardHomeFragment.requireActivity(), bundle);
            ActivityLauncher.launch(keyboardHomeFragment.setupLauncher, intent);
        } else {
            keyboardHomeFragment.openTryoutKeyboard();
        }
        // Example: the apply button passes true and logs "apply_click", and tapping the preview
        // container passes false and logs "preview_click". The event is logged on both branches,
        // after the launch.
        String action = fromApply ? "apply_click" : "preview_click";
        Context context = keyboardHomeFragment.getContext();
        // requireContext throws when the fragment is detached, so logging needs an attached
        // fragment even though getContext alone would allow null.
        AppEventLogger.logEvent(context, "keyboard_page", action, AppEventLogger.params(keyboardHomeFragment.requireContext()));
    }

    public final HomeViewModel getHomeViewModel() {
        // The first call creates or fetches the view model through the lazy built in the
        // constructor; later calls return that same instance.
        return (HomeViewModel) homeViewModel.getValue();
    }

    public final PartnerEntryViewModel getPartnerViewModel() {
        // Same pattern as getHomeViewModel, backed by the partner lazy.
        return (PartnerEntryViewModel) partnerViewModel.getValue();
    }

    @Override
    public final void observeData() {
        KeyboardHomeBinding binding = requireHomeBinding(this);
        String packageName = requireContext().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "requireContext().packageName");
        // Passes this app's own package name to the preview view; the not-null check throws with
        // the given message if the context reports none.
        binding.KeyboardContainer.set(packageName);

        final class ApplyClickAction extends Lambda implements Function1 {
            ApplyClickAction() {
                super(1);
            }

            @Override
            public final Object invoke(Object view) {
                onEntryClick(KeyboardHomeFragment.this, true);
                return Unit.INSTANCE;
            }
        }
        // Apply and preview share onEntryClick and differ only in the flag, which selects the
        // logged action.
        binding.applyV.setOnClickListener(new FunctionClickListener(new ApplyClickAction()));

        final class PreviewClickAction extends Lambda implements Function1 {
            PreviewClickAction() {
                super(1);
            }

            @Override
            public final Object invoke(Object view) {
                onEntryClick(KeyboardHomeFragment.this, false);
                return Unit.INSTANCE;
            }
        }
        // Tapping the preview itself counts as a preview click, with the flag false.
        binding.KeyboardContainer.setOnClickListener(new FunctionClickListener(new PreviewClickAction()));

        final class RetryAction extends Lambda implements Function0 {
            RetryAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                HomeViewModel viewModel = getHomeViewModel();
                // The load runs in the view model's scope, so it outlives this view and is
                // cancelled only when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new HomeDataLoader(viewModel, null));
                return Unit.INSTANCE;
            }
        }
        // The retry action repeats the same load that observeData starts below.
        binding.categoryStatusView.setRetryListener(new RetryAction());

        final class LoadStateAction extends Lambda implements Function1 {
            LoadStateAction() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                LoadState loadState = (LoadState) obj;
                // Both flags are cleared first so that at most one of loading and error is ever
                // visible. Any other state, or a null one, leaves both hidden.
                requireHomeBinding(KeyboardHomeFragment.this).categoryStatusView.setErrorVisible(false);
                requireHomeBinding(KeyboardHomeFragment.this).categoryStatusView.setLoadingVisible(false);
                // LOADING shows loading, ERROR shows the error page.
                if (loadState == LoadState.LOADING) {
                    requireHomeBinding(KeyboardHomeFragment.this).categoryStatusView.setLoadingVisible(true);
                } else if (loadState == LoadState.ERROR) {
                    requireHomeBinding(KeyboardHomeFragment.this).categoryStatusView.setErrorVisible(true);
                }
                return Unit.INSTANCE;
            }
        }
        // With the view lifecycle owner, states are delivered only while the view is started, and
        // the observer is dropped when the view is destroyed.
        getHomeViewModel().loadStateLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(new LoadStateAction()));

        final class HomeListAction extends Lambda implements Function1 {
            HomeListAction() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                List list = (List) obj;
                HomePagerAdapter homePagerAdapter = KeyboardHomeFragment.this.homePagerAdapter;
                // The adapter only exists once initViews has run. If a list is delivered before
                // that, this falls through to the throw below instead of dropping the list.
                if (homePagerAdapter != null) {
                    // A null list fails here with a NullPointerException instead of clearing the
                    // adapter.
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    homePagerAdapter.setItems(list);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("homePagerAdapter");
                // throwUninitializedPropertyAccessException always throws, so this line never
                // runs; it only ends the branch.
                throw null;
            }
        }
        // Each delivered list replaces the adapter's items through setItems.
        getHomeViewModel().homeListLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(new HomeListAction()));

        HomeViewModel homeViewModel = getHomeViewModel();
        // The initial load runs once per observeData call, after both observers are registered.
        // Results from this first load therefore reach the status page and the adapter.
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new HomeDataLoader(homeViewModel, null));

        final class PartnerEntryAction extends Lambda implements Function1 {
            PartnerEntryAction() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                AppLuckEntry appLuckEntry = (AppLuckEntry) obj;
                // A null entry fails this check with a NullPointerException rather than being
                // skipped.
                Intrinsics.checkNotNullExpressionValue(appLuckEntry, "it");
                AppLuckEntryCreative creative = appLuckEntry.getCreative();
                // Nothing changes when the creative or its source is null; the partner image then
                // keeps whatever visibility it already had.
                if (creative != null) {
                    String src = creative.getSrc();
                    if (src != null) {
                        // Glide.with(fragment) ties the request to this fragment's lifecycle, so
                        // the load is paused or cleared along with the fragment.
                        Glide.with(KeyboardHomeFragment.this).load(src)
                                .into(requireHomeBinding(KeyboardHomeFragment.this).ivPartnerEntry);
                        requireHomeBinding(KeyboardHomeFragment.this).ivPartnerEntry.setVisibility(View.VISIBLE);
                        // Each delivery sets a fresh listener, replacing the previous one on the
                        // same view.
                        requireHomeBinding(KeyboardHomeFragment.this).ivPartnerEntry.setOnClickListener(
                                new PartnerUnlockClickListener(KeyboardHomeFragment.this, 1));
                    }
                }
                return Unit.INSTANCE;
            }
        }
        getPartnerViewModel().entry.observe(getViewLifecycleOwner(),
                new LiveDataObserver(new PartnerEntryAction()));
        // The fetch starts after the observer is attached; LiveData also hands its latest value to
        // a newly attached observer, so a value set earlier is not lost either.
        getPartnerViewModel().fetchPartnerEntry();
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the parent, because the fragment framework adds the
        // returned root view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_keyboard_home, viewGroup, false);
        // i always holds the id currently being looked up, so a null lookup leaves the exception
        // at the end naming that view. Example: if appActionBar is missing, i is R.id.appActionBar
        // and the message reads "Missing required view with ID: " followed by that id's resource
        // name.
        int i = R.id.KeyboardContainer;
        KeyboardPreviewView keyboardPreviewView =
                (KeyboardPreviewView) ViewBindings.findChildViewById(inflate,
                        R.id.KeyboardContainer);
        if (keyboardPreviewView != null) {
            i = R.id.appActionBar;
            AppBarLayout appBarLayout =
                    (AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.appActionBar);
            if (appBarLayout != null) {
                i = R.id.app_more;
                AppCompatImageView appCompatImageView =
                        (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.app_more);
                if (appCompatImageView != null) {
                    i = R.id.applyV;
                    RippleTextView rippleTextView =
                            (RippleTextView) ViewBindings.findChildViewById(inflate, R.id.applyV);
                    if (rippleTextView != null) {
                        i = R.id.bgIV;
                        AppCompatImageView appCompatImageView2 =
                                (AppCompatImageView) ViewBindings.findChildViewById(inflate,
                                        R.id.bgIV);
                        if (appCompatImageView2 != null) {
                            i = R.id.categoryStatusView;
                            StatusPageView statusPageView =
                                    (StatusPageView) ViewBindings.findChildViewById(inflate,
                                            R.id.categoryStatusView);
                            if (statusPageView != null) {
                                // The layout must contain all 19 ids checked here. Seven of them
                                // (collapsingToolBar, keyPopupTV, keyboardBackgroundIV,
                                // keyboardView, moreOptionIV, splash_install_view, stickerIV) are
                                // only checked for presence and are not handed to the binding.
                                i = R.id.collapsingToolBar;
                                CollapsingToolbarLayout collapsingToolbarLayout =
                                        (CollapsingToolbarLayout) ViewBindings.findChildViewById(inflate,
                                                R.id.collapsingToolBar);
                                if (collapsingToolbarLayout != null) {
                                    i = R.id.diyFloatAction;
                                    AppCompatImageView appCompatImageView3 =
                                            (AppCompatImageView) ViewBindings.findChildViewById(inflate,
                                                    R.id.diyFloatAction);
                                    if (appCompatImageView3 != null) {
                                        i = R.id.ivPartnerEntry;
                                        AppCompatImageView appCompatImageView4 =
                                                (AppCompatImageView) ViewBindings.findChildViewById(inflate,
                                                        R.id.ivPartnerEntry);
                                        if (appCompatImageView4 != null) {
                                            i = R.id.keyPopupTV;
                                            TextView textView =
                                                    (TextView) ViewBindings.findChildViewById(inflate,
                                                            R.id.keyPopupTV);
                                            if (textView != null) {
                                                i = R.id.keyboardBackgroundIV;
                                                ImageView imageView =
                                                        (ImageView) ViewBindings.findChildViewById(inflate,
                                                                R.id.keyboardBackgroundIV);
                                                if (imageView != null) {
                                                    i = R.id.keyboardView;
                                                    KeyboardView keyboardView =
                                                            (KeyboardView) ViewBindings.findChildViewById(inflate,
                                                                    R.id.keyboardView);
                                                    if (keyboardView != null) {
                                                        i = R.id.moreOptionIV;
                                                        ImageView imageView2 =
                                                                (ImageView) ViewBindings.findChildViewById(inflate,
                                                                        R.id.moreOptionIV);
                                                        if (imageView2 != null) {
                                                            i = R.id.splash_install_view;
                                                            RelativeLayout relativeLayout =
                                                                    (RelativeLayout) ViewBindings.findChildViewById(inflate,
                                                                            R.id.splash_install_view);
                                                            if (relativeLayout != null) {
                                                                i = R.id.stickerIV;
                                                                ImageView imageView3 =
                                                                        (ImageView) ViewBindings.findChildViewById(inflate,
                                                                                R.id.stickerIV);
                                                                if (imageView3 != null) {
                                                                    i = R.id.stripeView;
                                                                    FrameLayout frameLayout =
                                                                            (FrameLayout) ViewBindings.findChildViewById(inflate,
                                                                                    R.id.stripeView);
                                                                    if (frameLayout != null) {
                                                                        i = R.id.tabLayout;
                                                                        TabLayout tabLayout =
                                                                                (TabLayout) ViewBindings.findChildViewById(inflate,
                                                                                        R.id.tabLayout);
                                                                        if (tabLayout != null) {
                                                                            i = R.id.toolBar;
                                                                            FrameLayout frameLayout2 =
                                                                                    (FrameLayout) ViewBindings.findChildViewById(inflate,
                                                                                            R.id.toolBar);
                                                                            if (frameLayout2 != null) {
                                                                                i = R.id.viewPager2;
                                                                                ViewPager2 viewPager2 =
                                                                                        (ViewPager2) ViewBindings.findChildViewById(inflate,
                                                                                                R.id.viewPager2);
                                                                                if (viewPager2 != null) {
                                                                                    // The root is cast to CoordinatorLayout, so the
                                                                                    // layout's root element must be one or this throws
                                                                                    // ClassCastException.
                                                                                    return new KeyboardHomeBinding(
                                                                                            (CoordinatorLayout) inflate,
                                                                                            keyboardPreviewView,
                                                                                            appBarLayout,
                                                                                            appCompatImageView,
                                                                                            rippleTextView,
                                                                                            appCompatImageView2,
                                                                                            statusPageView,
                                                                                            appCompatImageView3,
                                                                                            appCompatImageView4,
                                                                                            frameLayout,
                                                                                            tabLayout,
                                                                                            frameLayout2,
                                                                                            viewPager2);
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
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns i into a readable id
        // name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public final void openTryoutKeyboard() {
        TryoutKeyboardActivity.IntentFactory intentFactory = TryoutKeyboardActivity.factory;
        FragmentActivity activity = requireActivity();
        String packageName = requireContext().getPackageName();
        // A null package name becomes an empty string, so the factory always receives a non-null
        // value.
        if (packageName == null) {
            packageName = "";
        }
        // Started with plain startActivity, so no result comes back, unlike the setup path in
        // onEntryClick.
        startActivity(
                intentFactory.forApkTheme(activity, packageName, "keyboard"));
    }

    @Override
    public final void initViews() {
        requireHomeBinding(this).appMore.setOnClickListener(
                new HomeClickListener(this, 3));
        requireHomeBinding(this).diyFloatAction.setOnClickListener(
                new DiyClickListener(this, 4));

        Context context = requireContext();
        // These resources are read once per initViews from the current context. A configuration
        // change picks up new values only when initViews runs again.
        this.expandedTabBackground = ContextCompat.getDrawable(context,
                R.drawable.bg_shape_home_tablayout_expanded);
        this.expandedBgColor = ContextCompat.getColor(context,
                R.color.bg_home_expanded_color);
        this.neonBgColor = ContextCompat.getColor(context, R.color.neon_bg_color);
        // The drawable and colors are assigned just above, before this listener is registered, so
        // they are in place by the time an offset change can be reported.
        requireHomeBinding(this).appActionBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        ActivityLauncher.loadBackground(requireActivity(), requireHomeBinding(this).bgIV);
        // Created only here; observeData's list observer depends on this assignment having
        // happened.
        this.homePagerAdapter =
                new HomePagerAdapter(this, DefaultTabStrategy.DEFAULT);

        ViewPager2 viewPager2 = requireHomeBinding(this).viewPager2;
        HomePagerAdapter homePagerAdapter = this.homePagerAdapter;
        // The adapter was just assigned a new instance, so this branch always runs; the throw
        // after it is reached only if the adapter were null.
        if (homePagerAdapter != null) {
            viewPager2.setAdapter(homePagerAdapter);

            // TabLayoutMediator needs viewPager2 to already have its adapter, and attach throws
            // IllegalStateException otherwise, which is why setAdapter comes first.
            this.tabLayoutMediator =
                    new TabLayoutMediator(requireHomeBinding(this).tabLayout,
                            requireHomeBinding(this).viewPager2,
                            new HomeTabTitleStrategy(this, 6));
            TabLayout tabLayout = requireHomeBinding(this).tabLayout;
            Pair<Integer, Integer> textColors = TabConfig.textColors();
            // TabConfig supplies a pair of text colors for this listener; it is registered before
            // attach, so it is already in place when the mediator builds the tabs.
            TabSwitchListener tabSwitchListener = new TabSwitchListener(tabLayout, textColors);
            requireHomeBinding(this).tabLayout.addOnTabSelectedListener(tabSwitchListener);
            TabLayoutMediator mediator = this.tabLayoutMediator;
            if (mediator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayoutMediator");
                throw null;
            }
            // attach creates one tab per adapter item, titled by HomeTabTitleStrategy, and
            // rebuilds the tabs when the adapter notifies changes.
            mediator.attach();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("homePagerAdapter");
        throw null;
    }

    @Override
    public final void setPreviewPlaying(boolean playing) {
        // true starts the preview and false stops it. Both branches go through requireHomeBinding,
        // so calling this without a binding throws.
        if (playing) {
            requireHomeBinding(this).KeyboardContainer.startPreview();
        } else {
            requireHomeBinding(this).KeyboardContainer.stopPreview();
        }
    }
}
