/*
 * Shows one wallpaper's detail preview: a static image loaded with Glide, a live WallpaperLayout,
 * and a setup or unlock button chosen by state. On the first resume the wallpaper is read from the
 * arguments into a fragment-scoped WallpaperDetailViewModel, whose LiveData drive the views.
 * Button actions arrive through an activity-scoped WallpaperActionViewModel. Applying opens an
 * ApplyDialogFragment and waits for a wallpaper_set result. The animated view is started on
 * resume, stopped on pause and released when the view is destroyed.
 */
package ml;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.ikeyboard.theme.sports.racing.car.R;
import com.kk.wallpaper.pack.WallpaperContent;
import com.kk.wallpaper.pack.view.WallpaperLayout;
import com.bralerix.data.model.wallpaper.State;
import com.bralerix.data.model.wallpaper.StateKt;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.ui.result.WallpaperResultActivity;
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity;
import com.bralerix.ui.weiget.StatusPageView;

import base.BaseBindingFragment;

import device.DeviceInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kd.AnimatedWallpaperView;

import listener.PartnerUnlockClickListener;

import nl.ApplyDialogFragment;

import uj.WallpaperActionViewModel;

import zd.WallpaperStore;

import zh.WallpaperDetailBinding;

public final class WallpaperDetailFragment extends BaseBindingFragment<WallpaperDetailBinding> {
    public static final Companion Companion = new Companion();
    /**
     * When true, the next onResume resets it and calls returnResultAndFinish, so the finish
     * happens once.
     */
    public boolean finishOnResume;
    /**
     * Created lazily in the constructor and scoped to this fragment's own ViewModelStore.
     */
    public final Lazy wallpaperViewModel;
    /**
     * Scoped to the host activity, so every fragment in that activity reads the same action
     * LiveData.
     */
    public final Lazy actionViewModel;

    @Override
    public final WallpaperDetailBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        // Binds views by hand. Before each lookup, id is set to the view being looked up, so a
        // failed lookup can name the missing view.
        View view = inflater.inflate(R.layout.fragment_wallpaper_detail_preivew, viewGroup, false);
        int id = R.id.ivPreview;
        AppCompatImageView ivPreview = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPreview);
        if (ivPreview != null) {
            id = R.id.ivSetup;
            AppCompatImageView ivSetup = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivSetup);
            if (ivSetup != null) {
                id = R.id.ivUnlock;
                AppCompatImageView ivUnlock = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivUnlock);
                if (ivUnlock != null) {
                    id = R.id.loadingBar;
                    ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loadingBar);
                    if (loadingBar != null) {
                        id = R.id.statusView;
                        StatusPageView statusView = (StatusPageView) ViewBindings.findChildViewById(view, R.id.statusView);
                        if (statusView != null) {
                            id = R.id.wallpaperLayout;
                            WallpaperLayout wallpaperLayout = (WallpaperLayout) ViewBindings.findChildViewById(view,
                                    R.id.wallpaperLayout);
                            if (wallpaperLayout != null) {
                                return new WallpaperDetailBinding((ConstraintLayout) view, ivPreview, ivSetup, ivUnlock,
                                        loadingBar, statusView, wallpaperLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds the resource of that missing
        // view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void observeData() {
        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // added again for each new view.
        getWallpaperViewModel().loadingLiveData.observe(getViewLifecycleOwner(), this::onLoadingChanged);
        getWallpaperViewModel().errorLiveData.observe(getViewLifecycleOwner(), this::onErrorChanged);
        getWallpaperViewModel().wallpaperLiveData.observe(getViewLifecycleOwner(), this::onWallpaperChanged);
        getWallpaperViewModel().contentLiveData.observe(getViewLifecycleOwner(), this::onContentChanged);
        getWallpaperViewModel().stateLiveData.observe(getViewLifecycleOwner(), this::onStateChanged);
        // Action observers follow the view lifecycle too. Because their view model is shared by
        // the activity, each handler first checks that the action is for the wallpaper shown here.
        getActionViewModel().applyLiveData.observe(getViewLifecycleOwner(), this::onApplyAction);
        getActionViewModel().unlockLiveData.observe(getViewLifecycleOwner(), this::onUnlockAction);
        getActionViewModel().unlockClickLiveData.observe(getViewLifecycleOwner(), this::onUnlockClickAction);
    }

    private void onLoadingChanged(Boolean b) {
        getBinding(this).statusView.setLoadingVisible(b);
    }

    private void onErrorChanged(Boolean b) {
        StatusPageView statusView = getBinding(this).statusView;
        statusView.setErrorVisible(b);
        // A new retry listener is set on every error change, including a change that hides the
        // error.
        getBinding(this).statusView.setRetryListener(new RetryLoadListener(this));
    }

    private void onWallpaperChanged(Wallpaper wallpaper) {
        RequestBuilder<Drawable> requestBuilder;
        // Remote wallpapers load the full image and show the thumbnail while it loads, with no
        // crossfade. Internal wallpapers load the device default wallpaper from resources.
        if (!wallpaper.isInternalWallpaper()) {
            requestBuilder = Glide.with(getBinding(this).ivPreview).load(wallpaper.getContent().getImageUrl()).thumbnail(Glide.with(getBinding(this).ivPreview).load(wallpaper.getThumbUrl())).dontAnimate();
        } else {
            RequestManager requestManager = Glide.with(getBinding(this).ivPreview);
            Resources resources = getResources();
            requestBuilder = requestManager.load(DeviceInfo.getDefaultWallpaper(resources));
        }
        requestBuilder.into(getBinding(this).ivPreview);
    }

    private void onContentChanged(WallpaperContent content) {
        getBinding(this).wallpaperLayout.setData(content);
        // The task is posted on ivPreview and runs 300 ms after the live content is set.
        getBinding(this).ivPreview.postDelayed(new PreviewHideTask(this, 9), 300L);
    }

    private void onStateChanged(Integer state) {
        // All three controls are hidden first, so null or any state other than 1, 2 or 4 shows
        // none of them. The loading bar is never shown here. State 2 shows unlock, and states 1
        // and 4 show setup.
        getBinding(this).ivSetup.setVisibility(View.GONE);
        getBinding(this).ivUnlock.setVisibility(View.GONE);
        getBinding(this).loadingBar.setVisibility(View.GONE);
        if (state != null && state.intValue() == 2) {
            getBinding(this).ivUnlock.setVisibility(View.VISIBLE);
        } else if ((state != null && state.intValue() == 1) || (state != null && state.intValue() == 4)) {
            getBinding(this).ivSetup.setVisibility(View.VISIBLE);
        }
    }

    private void onApplyAction(Boolean b) {
        // areEqual compares null-safely, so when both wallpapers are null the action is still
        // handled.
        if (Intrinsics.areEqual(getActionViewModel().wallpaper, getWallpaperViewModel().wallpaper)) {
            applyWallpaper();
            getWallpaperViewModel().logAction(getArguments(), "apply_click");
        }
    }

    private void onUnlockAction(Boolean b) {
        if (Intrinsics.areEqual(getActionViewModel().wallpaper, getWallpaperViewModel().wallpaper)) {
            WallpaperDetailViewModel wallpaperViewModel = getWallpaperViewModel();
            // Unlocking sets the wallpaper's state object to new State(1), tells WallpaperStore,
            // and posts 4 to the state LiveData, which onStateChanged turns into a visible setup
            // button.
            if (wallpaperViewModel.wallpaper != null) {
                Wallpaper value = wallpaperViewModel.mutableWallpaper.getValue();
                if (value != null) {
                    State state = value.getState();
                    if (state != null) {
                        StateKt.set(state, new State(1));
                    }
                }
                WallpaperStore.INSTANCE.unlock(wallpaperViewModel.wallpaper);
                wallpaperViewModel.mutableState.setValue(4);
            }
            // Logged whenever the wallpapers match, even when no wallpaper is loaded and nothing
            // was unlocked.
            getWallpaperViewModel().logEvent(getArguments(), "unlock");
        }
    }

    private void onUnlockClickAction(Boolean b) {
        if (Intrinsics.areEqual(getActionViewModel().wallpaper, getWallpaperViewModel().wallpaper)) {
            getWallpaperViewModel().logAction(getArguments(), "unlock_click");
        }
    }

    public WallpaperDetailFragment() {
        // view models scoped to this fragment and to its activity
        Lazy<ViewModelStoreOwner> ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> this);
        this.wallpaperViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(WallpaperDetailViewModel.class),
                () -> ownerLazy.getValue().getViewModelStore(),
                () -> {
                    Object owner = ownerLazy.getValue();
                    // The owner here is the fragment itself. When it offers no extras or factory,
                    // empty extras and the fragment's default factory are used.
                    CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
                            ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : null;
                    return extras != null ? extras : CreationExtras.Empty.INSTANCE;
                },
                () -> {
                    Object owner = ownerLazy.getValue();
                    ViewModelProvider.Factory factory = owner instanceof HasDefaultViewModelProviderFactory
                            ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory() : null;
                    return factory != null ? factory : getDefaultViewModelProviderFactory();
                });
        // Every supplier calls requireActivity, so the first read of this lazy throws if the
        // fragment is not attached.
        this.actionViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(WallpaperActionViewModel.class),
                () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelCreationExtras(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
    }

    public final WallpaperDetailViewModel getWallpaperViewModel() {
        // The first read resolves the lazy, and later reads return the same instance.
        return (WallpaperDetailViewModel) this.wallpaperViewModel.getValue();
    }

    public final WallpaperActionViewModel getActionViewModel() {
        return (WallpaperActionViewModel) this.actionViewModel.getValue();
    }

    @Override
    public final void initViews() {
        // Click handling lives in the listener classes; this only attaches them to the two
        // buttons.
        getBinding(this).ivSetup.setOnClickListener(new SetupClickListener(this, 4));
        getBinding(this).ivUnlock.setOnClickListener(new PartnerUnlockClickListener(this, 3));
    }

    /**
     * Returns without change when the arguments or extra_preview_wallpaper are missing, which
     * leaves the view model with no wallpaper.
     */
    public final void loadWallpaperFromArgs() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        Wallpaper wallpaper = (Wallpaper) arguments.getParcelable("extra_preview_wallpaper");
        if (wallpaper == null) {
            return;
        }
        WallpaperDetailViewModel wallpaperViewModel = getWallpaperViewModel();
        // mutableWallpaper is set for both kinds. Internal wallpapers also set wallpaper and
        // refresh at once; remote ones hand off to WallpaperPreviewLoader.
        wallpaperViewModel.mutableWallpaper.setValue(wallpaper);
        if (wallpaper.isInternalWallpaper()) {
            wallpaperViewModel.wallpaper = wallpaper;
            wallpaperViewModel.refresh();
            return;
        }
        // Launched in viewModelScope, so the load is tied to the view model's life rather than to
        // the view's.
        BuildersKt.launch(ViewModelKt.getViewModelScope(wallpaperViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new WallpaperPreviewLoader(wallpaperViewModel, wallpaper, null));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loading and the show event happen only while the view model has no wallpaper, so
        // resuming after a pause with a wallpaper set neither reloads nor logs again.
        if (getWallpaperViewModel().wallpaper == null) {
            loadWallpaperFromArgs();
            getWallpaperViewModel().logEvent(getArguments(), "show");
        }
        WallpaperLayout wallpaperLayout = getBinding(this).wallpaperLayout;
        // The playing flag stops start from being called again on a later resume while the
        // animation is already running.
        if (!wallpaperLayout.playing) {
            wallpaperLayout.playing = true;
            View view = wallpaperLayout.wallpaperView;
            if (view instanceof AnimatedWallpaperView) {
                ((AnimatedWallpaperView) view).start();
            }
        }
        if (this.finishOnResume) {
            // The flag is cleared before finishing so a later resume cannot finish again.
            this.finishOnResume = false;
            returnResultAndFinish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        WallpaperLayout wallpaperLayout = getBinding(this).wallpaperLayout;
        // Clearing playing lets the next onResume start the animation again.
        wallpaperLayout.playing = false;
        View view = wallpaperLayout.wallpaperView;
        if (view instanceof AnimatedWallpaperView) {
            ((AnimatedWallpaperView) view).stop();
        }
    }

    @Override
    public final void onDestroyView() {
        WallpaperLayout wallpaperLayout = getBinding(this).wallpaperLayout;
        wallpaperLayout.removeAllViews();
        View view = wallpaperLayout.wallpaperView;
        // Release runs after removeAllViews, on the view still referenced by wallpaperView.
        if (view instanceof AnimatedWallpaperView) {
            ((AnimatedWallpaperView) view).release();
        }
        super.onDestroyView();
    }

    public final void applyWallpaper() {
        // The result listener is registered before the wallpaper check and before the dialog is
        // shown, so a wallpaper_set result from the dialog reaches WallpaperSetListener.
        FragmentKt.setFragmentResultListener(this, "wallpaper_set", new WallpaperSetListener(this));
        Wallpaper wallpaper = getWallpaperViewModel().wallpaper;
        if (wallpaper == null) {
            return;
        }
        Bundle arguments = getArguments();
        // The page name is null when there are no arguments or no page_name entry.
        String pageName = arguments != null ? arguments.getString("page_name") : null;
        ApplyDialogFragment applyDialogFragment = new ApplyDialogFragment();
        // The dialog receives the wallpaper, the page name and a flag set to true under
        // extra_hide_nav_bar.
        applyDialogFragment.setArguments(BundleKt.bundleOf(new Pair[]{new Pair<>("wallpaper", wallpaper), new Pair<>("page_name", pageName), new Pair<>("extra_hide_nav_bar", Boolean.TRUE)}));
        FragmentManager parentFragmentManager = getParentFragmentManager();
        // Shown on the parent fragment manager under the tag set_as.
        applyDialogFragment.showDialog(parentFragmentManager, "set_as");
        getWallpaperViewModel().logEvent(getArguments(), "apply_click");
    }

    /**
     * Does nothing unless the host is WallpaperDetailNewActivity. Otherwise it clears
     * interceptFinish, starts the result activity with the current wallpaper, which may be null,
     * and finishes the host.
     */
    public final void returnResultAndFinish() {
        FragmentActivity activity = getActivity();
        WallpaperDetailNewActivity wallpaperDetailNewActivity = null;
        if (activity instanceof WallpaperDetailNewActivity) {
            wallpaperDetailNewActivity = (WallpaperDetailNewActivity) activity;
        }
        if (wallpaperDetailNewActivity == null) {
            return;
        }
        wallpaperDetailNewActivity.interceptFinish = false;
        WallpaperResultActivity.Companion.start(wallpaperDetailNewActivity, getWallpaperViewModel().wallpaper);
        wallpaperDetailNewActivity.finish();
    }

    public static final class Companion {
    }

    /**
     * checkNotNull throws when the binding is not set, so callers rely on the fragment's view
     * existing at the time of the call.
     */
    public static final WallpaperDetailBinding getBinding(WallpaperDetailFragment wallpaperDetailFragment) {
        ViewBinding viewBinding = wallpaperDetailFragment.binding;
        Intrinsics.checkNotNull(viewBinding);
        return (WallpaperDetailBinding) viewBinding;
    }
}
