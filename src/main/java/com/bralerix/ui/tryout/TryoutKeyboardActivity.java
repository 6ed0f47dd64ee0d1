/*
 * Runs a theme try-out screen. It reads the tryout type, package, source and target from the
 * launching intent, fills a list through a view model, and decides whether to show a keyboard
 * activation preview. It also logs a show event and loads or shows ads chosen by the tryout type.
 * The four intent values are stored in fields by initViews and read afterwards by the tracking,
 * ad-selection and keyboard-container methods. A keyboard layout listener is created in
 * observeData and unregistered in onDestroy. A rate-dialog callback on that listener counts how
 * often the keyboard appears.
 */
package com.bralerix.ui.tryout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.BindingActivity;

import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.data.model.Multiple;
import com.bralerix.data.model.keyboard.TryoutKeyboardAd;
import com.bralerix.data.model.keyboard.TryoutKeyboardTitle;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.view.KeyboardPreviewView;

import ads.AdBanner;
import ads.BaseAd;

import com.bralerix.event.app.AppEventLogger;

import apktheme.ApkTheme;

import bannerads.BannerApplyAd;
import bannerads.BannerExitAd;
import bannerads.TryoutBannerAd;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import customtheme.CustomTheme;

import databinding.TryoutKeyboardActivityBinding;

import events.ClipboardEvent;

import downloadtheme.DownloadTheme;


import extraads.ExtraApplyAd;
import extraads.ExtraExitAd;

import feature.FeatureChecker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import homeads.HomeApplyAd;
import homeads.HomeExitAd;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;

import keyboardwatch.KeyboardLayoutListener;

import listener.ViewClickListener;

import org.greenrobot.eventbus.EventBus;

import packads.PackApplyAd;
import packads.PackExitAd;

import packtheme.PackTheme;

import rating.RateDialog;

import bundle.BundleFactory;

import setup.SetupInfo;
import setup.SetupRepository;

import themeads.ThemeApplyAd;
import themeads.ThemeExitAd;
import themeads.ThemeResumeAd;


import tryoutdata.TryoutAdapter;
import tryoutdata.TryoutLoadTask;
import tryoutdata.TryoutViewModel;

import kotlin.Unit;

import utils.SystemInfo;
import utils.ThemeSaveHelper;
import utils.TryoutState;

import launcher.ActivityLauncher;

import screen.WindowHelper;

/**
 * Fields that start as defaults are overwritten from intent extras in initViews, so any method
 * reading them before then sees type 1 and empty strings.
 */
public final class TryoutKeyboardActivity extends BindingActivity {
    /**
     * Shared stateless builder; both newIntent overloads delegate to it.
     */
    public static final IntentFactory factory = new IntentFactory();
    /**
     * Built in the constructor because an activity must register result launchers before it is
     * started.
     */
    public final ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Resolved lazily; the first getViewModel call creates or fetches the TryoutViewModel.
     */
    public final ViewModelLazy viewModel;
    /**
     * Tryout kind from "key_tryout_type": 1 apk, 3 download, 4 custom, 5 pack, and 15 when no
     * theme is given. Types 9, 11 and 13 are only compared against, for ads and logging.
     */
    public int tryoutType = 1;
    /**
     * Empty rather than null, so switches and length checks in the tracking and setup code never
     * meet null.
     */
    public String packageName = "";
    public String source = "";
    public String target = "";
    public final TryoutAdapter adapter;
    /**
     * Stays null until observeData runs; onDestroy checks for null before unregistering it.
     */
    public KeyboardLayoutListener layoutListener;
    /**
     * Posted with a 200 ms delay by showPreviewDelayed.
     */
    public final ShowKeyboardTask showPreviewRunnable;
    /**
     * Attached to layoutListener in observeData, so the rate logic runs only after that method has
     * created the listener.
     */
    public final KeyboardLayoutListener.Callback previewListener;

    public TryoutKeyboardActivity() {
        adapter = new TryoutAdapter();
        showPreviewRunnable = new ShowKeyboardTask(this, 7);
        previewListener = new KeyboardLayoutListener.Callback() {
            @Override
            public final void onKeyboardShown() {
                TryoutKeyboardActivity activity = TryoutKeyboardActivity.this;
                RateDialog rateDialog = new RateDialog(activity);
                boolean shouldShow = rateDialog.shouldShow();
                // A missing key reads as 0. The counter lives in the dialog's own preferences,
                // next to the rate flag.
                int count = rateDialog.prefs.getInt("setup_keyboard_complete_count", 0);
                // The rate dialog is offered once, on the second completed keyboard setup
                if (count < 2 && shouldShow) {
                    // Trace: from 0 the first shown keyboard stores 1. The next one computes 2,
                    // opens the dialog, sets the rate flag, logs and stores 2. After that count <
                    // 2 fails for good. While shouldShow is false the counter does not advance.
                    int newCount = count + 1;
                    if (newCount == 2) {
                        rateDialog.show(activity, null);
                        rateDialog.prefs.edit().putBoolean("com.kikatech.theme.shared.preference.key.RATE", true).apply();
                        AppEventLogger.logEvent(activity, "theme_rate_dialog", "rate_dialog_show");
                    }
                    // Saved whether or not the dialog opened, so each qualifying keyboard show
                    // moves the count forward by one.
                    rateDialog.prefs.edit().putInt("setup_keyboard_complete_count", newCount).apply();
                }
            }

            @Override
            public final void onKeyboardHidden() {
            }
        };
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SetupResultCallback(this, 6));
        FactoryProducer factoryProducer = new FactoryProducer(this);
        // Store, factory and extras all come from this activity, so the view model is scoped to it
        // and survives configuration changes.
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(TryoutViewModel.class),
                new StoreProducer(this), factoryProducer,
                new ExtrasProducer(this));
    }

    /**
     * With no theme, forTheme falls through to its last branch and yields type 15 with an empty
     * package name.
     */
    public static final Intent newIntent(Context context) {
        return factory.forTheme(context, "", null);
    }

    public static final Intent newIntent(Context context, String source, SetupInfo theme) {
        return factory.forTheme(context, source, theme);
    }

    public final TryoutViewModel getViewModel() {
        return (TryoutViewModel) viewModel.getValue();
    }

    /**
     * Types 1 and 3 are the only ones that drive the live keyboard container: it is set in
     * initViews, paused in onPause and resumed in onResume.
     */
    public final boolean isTryoutKeyboard() {
        return tryoutType == 1 || tryoutType == 3;
    }

    /**
     * Example: source "more_keyboard" with target "x" gives key "x". Any unlisted source gives
     * packageName, which is empty for a type 15 launch.
     */
    public final String getTrackingKey() {
        String key;
        switch (source) {
            case "keyboard":
                key = "keyboard";
                break;
            case "diy":
                key = "diy";
                break;
            case "more_keyboard":
                key = target;
                break;
            default:
                key = packageName;
                break;
        }
        return key;
    }

    /**
     * Same switch as getTrackingKey, but the default reads the theme name from the toolbar, so it
     * needs the binding and a toolbar that already has its package.
     */
    public final String getTrackingName() {
        String name;
        switch (source) {
            case "keyboard":
                name = "keyboard";
                break;
            case "diy":
                name = "diy";
                break;
            case "more_keyboard":
                name = target;
                break;
            default:
                name = ((TryoutKeyboardActivityBinding) getBinding()).toolBar.getThemeName();
        }
        return name;
    }

    /**
     * Picks the exit ad from the tryout type. Types 1, 3, 4 and 15, like any other unlisted type,
     * fall back to the theme ad. finish loads the chosen ad and onResume shows it.
     */
    public final BaseAd getTryoutStrategy() {
        switch (tryoutType) {
            case 5:
                return PackExitAd.INSTANCE;
            case 9:
                return BannerExitAd.INSTANCE;
            case 11:
                return ExtraExitAd.INSTANCE;
            case 13:
                return HomeExitAd.INSTANCE;
            default:
                return ThemeExitAd.INSTANCE;
        }
    }

    @Override
    public final void onDestroy() {
        // Removing the global layout listener from the root's tree observer stops layout passes
        // from reaching it after the activity is gone.
        KeyboardLayoutListener listener = this.layoutListener;
        if (listener != null) {
            listener.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        EventBus.getDefault().post(new ClipboardEvent(23, null));
        super.onDestroy();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // Runs after every resume, so coming back from another screen checks again whether the
        // preview is still needed.
        if (!FeatureChecker.isEnabled(this)
                && !ThemeSaveHelper.isKeyboardSelected(this, ((TryoutKeyboardActivityBinding) getBinding()).etKeyboardTry)) {
            this.showPreviewDelayed();
        }
    }

    public final void showPreviewDelayed() {
        // The preview frame and the activate button become visible at once; only the runnable
        // waits.
        ActivityLauncher.show(((TryoutKeyboardActivityBinding) getBinding()).flPreview);
        ActivityLauncher.show(((TryoutKeyboardActivityBinding) getBinding()).tvActivate);
        ((TryoutKeyboardActivityBinding) getBinding()).etKeyboardTry.postDelayed(this.showPreviewRunnable, 200L);
    }

    /**
     * Unlike onPostResume, this skips the FeatureChecker test and checks only whether the keyboard
     * is selected for the try-out field.
     */
    public final void tryShowPreview() {
        if (!ThemeSaveHelper.isKeyboardSelected(this, ((TryoutKeyboardActivityBinding) getBinding()).etKeyboardTry)) {
            this.showPreviewDelayed();
        }
    }

    @Override
    public final void initViews() {
        // A null intent keeps every default. A missing type extra gives 1, and missing string
        // extras become empty strings.
        Intent intent = getIntent();
        boolean hasPackage = true;
        if (intent != null) {
            tryoutType = intent.getIntExtra("key_tryout_type", 1);
            String packageExtra = intent.getStringExtra("key_package_name");
            if (packageExtra == null) {
                packageExtra = "";
            }
            packageName = packageExtra;
            String sourceExtra = intent.getStringExtra("key_source");
            if (sourceExtra == null) {
                sourceExtra = "";
            }
            source = sourceExtra;
            String targetExtra = intent.getStringExtra("key_target");
            if (targetExtra == null) {
                targetExtra = "";
            }
            target = targetExtra;
        }
        // Only apk and download try-outs bind the preview container to the package.
        if (isTryoutKeyboard()) {
            ((TryoutKeyboardActivityBinding) getBinding()).keyboardContainer.set(packageName);
        }

        RecyclerView recyclerView = ((TryoutKeyboardActivityBinding) getBinding()).recyclerList;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Started in the lifecycle scope, so the load task is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TryoutLoadTask(this, null));

        ((TryoutKeyboardActivityBinding) getBinding()).toolBar.bindPackage(packageName);
        // An empty package skips the theme lookup and only checks whether the preview is needed.
        // With a package and the keyboard ready, no preview is requested here.
        if (packageName.length() == 0) {
            hasPackage = false;
        }
        if (hasPackage) {
            // Cases: if keyboardReady is true, nothing happens. If it is false and the theme is
            // enabled, tryShowPreview runs at once. If it is false and the theme is not enabled,
            // checkThemeInstalled runs, and a later true from themeReady shows the preview.
            boolean keyboardReady = FeatureChecker.isEnabled(this);
            boolean enabled = SetupRepository.ThemeSettingsHolder.INSTANCE.isThemeEnabled(packageName);
            if (!keyboardReady) {
                if (!enabled) {
                    checkThemeInstalled();
                } else {
                    tryShowPreview();
                }
            }
        } else {
            tryShowPreview();
        }

        ((TryoutKeyboardActivityBinding) getBinding()).toolBar.setNavigationListener(new Function0() {
            @Override
            public Object invoke() {
                // Hides the soft keyboard before leaving. finish is overridden, so this path also
                // loads the exit ad.
                ThemeSaveHelper.hideKeyboard(TryoutKeyboardActivity.this);
                TryoutKeyboardActivity.this.finish();
                return Unit.INSTANCE;
            }
        });
        ((TryoutKeyboardActivityBinding) getBinding()).tvActivate.setOnClickListener(new ViewClickListener(this, 5));
        // Types 1, 3 and 9 report through the view model with the launching intent. Every other
        // type logs directly below.
        if ((tryoutType == 1 || tryoutType == 3 || tryoutType == 9)) {
            getViewModel().report(getIntent(), "show");
        } else {
            String category = "check_out_activity_layout";
            String action = "check_out_activity_layout_kb_open";
            AppEventLogger.EventParams bundle;
            // Type 15, the no-theme launch, logs the checkout category with base parameters only.
            // Other types log "theme_apply_page"/"show" with name, key, apply count and source.
            if (tryoutType == 15) {
                bundle = AppEventLogger.params(App.getContext());
            } else {
                category = "theme_apply_page";
                action = "show";
                AppEventLogger.EventParams params = AppEventLogger.params(App.getContext());
                params.put("name", getTrackingName());
                params.put("key", getTrackingKey());
                params.put("n", String.valueOf(BundleFactory.getApplyCount(this)));
                params.put("source", source);
                bundle = params;
            }
            AppEventLogger.logEvent(category, action, bundle);
        }
        // Same type-to-ad mapping as getTryoutStrategy, using the apply ads. Example: type 11
        // loads ExtraApplyAd and type 4 falls through to ThemeApplyAd.
        int type = tryoutType;
        (type != 5 ? type != 9 ? type != 11 ? type != 13 ? ThemeApplyAd.INSTANCE : HomeApplyAd.INSTANCE
                : ExtraApplyAd.INSTANCE : BannerApplyAd.INSTANCE : PackApplyAd.INSTANCE).load(this);
    }

    /**
     * Looks for the package among local themes, then downloaded, custom and pack themes. A hit
     * becomes the current theme and publishes true. No hit publishes false, which leaves the
     * preview hidden.
     */
    public final void checkThemeInstalled() {
        // The lookup runs on the activity thread, and setValue below requires the main thread.
        TryoutViewModel viewModel = this.getViewModel();
        String pkg = this.packageName;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(pkg, "packageName");
        // The sources are tried in this order and the first hit wins. For example, a package that
        // is both a local theme and a pack theme is taken as the local one.
        SetupRepository instance = SetupRepository.ThemeSettingsHolder.INSTANCE;
        SetupInfo setup = instance.findLocalTheme(pkg);
        if (setup == null) {
            setup = instance.findDownloadedTheme(pkg);
        }
        if (setup == null) {
            // The cast requires the repository to return an ArrayList; any other List type throws
            // ClassCastException here.
            Iterator iterator = ((ArrayList) instance.getCustomThemes()).iterator();
            while (iterator.hasNext()) {
                CustomTheme custom = (CustomTheme) iterator.next();
                // Matching compares package names with null-safe equality, so a custom theme with
                // a null package can match only a null pkg.
                if (Intrinsics.areEqual(custom.packageName, pkg)) {
                    setup = custom;
                    break;
                }
            }
        }
        if (setup == null) {
            setup = SetupRepository.ThemeSettingsHolder.INSTANCE.findPackTheme(pkg);
        }
        if (setup == null) {
            // A false value reaches the themeReady observer, which acts only on true, so nothing
            // is shown.
            viewModel.mutableThemeReady.setValue(Boolean.FALSE);
        } else {
            // The found theme is made current before true is published, so the preview triggered
            // by the observer sees it.
            SetupRepository.ThemeSettingsHolder.INSTANCE.setCurrentTheme(setup);
            viewModel.mutableThemeReady.setValue(Boolean.TRUE);
        }
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated without a parent; the root view becomes the binding's root.
        View inflate = getLayoutInflater().inflate(R.layout.tryout_keyboard_activity, null, false);
        // i always holds the id being looked up. When a lookup fails, the exception below names
        // that view. For example, a layout without stickerIV reports R.id.stickerIV.
        int i = R.id.KeyboardContainer;
        KeyboardPreviewView keyboardPreviewView = (KeyboardPreviewView) ViewBindings.findChildViewById(inflate, R.id.KeyboardContainer);
        if (keyboardPreviewView != null) {
            i = R.id.adContainer;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.adContainer);
            if (frameLayout != null) {
                i = R.id.bgIV;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.bgIV);
                if (appCompatImageView != null) {
                    i = R.id.et_keyboard_try;
                    AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(inflate, R.id.et_keyboard_try);
                    if (appCompatEditText != null) {
                        i = R.id.flActivate;
                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.flActivate);
                        if (frameLayout2 != null) {
                            i = R.id.flPreview;
                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.flPreview);
                            if (frameLayout3 != null) {
                                i = R.id.inputView;
                                View inputView = ViewBindings.findChildViewById(inflate, R.id.inputView);
                                if (inputView != null) {
                                    i = R.id.ivEmojiAction;
                                    AppCompatImageView ivEmoji = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivEmojiAction);
                                    if (ivEmoji != null) {
                                        i = R.id.keyPopupTV;
                                        TextView keyPopupTV = (TextView) ViewBindings.findChildViewById(inflate, R.id.keyPopupTV);
                                        if (keyPopupTV != null) {
                                            i = R.id.keyboardBackgroundIV;
                                            ImageView keyBgImage = (ImageView) ViewBindings.findChildViewById(inflate, R.id.keyboardBackgroundIV);
                                            if (keyBgImage != null) {
                                                i = R.id.keyboardParent;
                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.keyboardParent);
                                                if (constraintLayout != null) {
                                                    i = R.id.keyboardView;
                                                    KeyboardView keyboardView = (KeyboardView) ViewBindings.findChildViewById(inflate, R.id.keyboardView);
                                                    if (keyboardView != null) {
                                                        i = R.id.moreOptionIV;
                                                        ImageView moreOptionIV = (ImageView) ViewBindings.findChildViewById(inflate, R.id.moreOptionIV);
                                                        if(moreOptionIV!=null){
                                                            i = R.id.recyclerList;
                                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerList);
                                                            if (recyclerView != null) {
                                                                // The inflated root itself is passed twice, as the
                                                                // binding root and as rootLayout.
                                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                                                                i = R.id.stickerIV;
                                                                ImageView stickerIV = (ImageView) ViewBindings.findChildViewById(inflate, R.id.stickerIV);
                                                                if (stickerIV != null) {
                                                                    i = R.id.stripeView;
                                                                    FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.stripeView);
                                                                    if (frameLayout4 != null) {
                                                                        i = R.id.toolBar;
                                                                        TryToolBarLayout tryToolBarLayout = (TryToolBarLayout) ViewBindings.findChildViewById(inflate, R.id.toolBar);
                                                                        if (tryToolBarLayout != null) {
                                                                            i = R.id.tvActivate;
                                                                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tvActivate);
                                                                            if (appCompatTextView != null) {
                                                                                return new TryoutKeyboardActivityBinding(constraintLayout2, keyboardPreviewView, frameLayout, appCompatImageView, appCompatEditText, frameLayout2, frameLayout3, inputView, recyclerView, constraintLayout2, frameLayout4, tryToolBarLayout, appCompatTextView);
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
        // Reached only when a required child is missing, because every successful path returns
        // inside the nested checks.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void observeData() {
        // Seeds the list before any observer is attached, so the first emission already contains
        // the title row.
        TryoutViewModel viewModel = this.getViewModel();
        FeatureChecker.isEnabled(this);
        Objects.requireNonNull(viewModel);
        ArrayList<Multiple> list = new ArrayList<>(2);
        // Uses the default locale and time zone in 24-hour form, for example "14:05".
        String time = new SimpleDateFormat("HH:mm").format(new Date());
        list.add(new TryoutKeyboardTitle(0, time));
        viewModel.mutableItems.setValue(list);
        ConstraintLayout constraintLayout = ((TryoutKeyboardActivityBinding) getBinding()).rootLayout;
        int topOffset = SystemInfo.getStatusBarHeight(this);
        // Offset by the status bar height. Kept in the field so onDestroy can unregister it.
        KeyboardLayoutListener listener = this.layoutListener = new KeyboardLayoutListener(constraintLayout, topOffset);
        listener.callbacks.add(this.previewListener);
        // Each emission replaces the adapter's whole list and redraws every row.
        getViewModel().items.observe(this, new LiveDataObserver(new Function1() {
            @Override
            public final Object invoke(Object object) {
                List<Multiple> items = (List) object;
                TryoutKeyboardActivity activity = TryoutKeyboardActivity.this;
                Intrinsics.checkNotNullExpressionValue(items, "it");
                activity.adapter.items.clear();
                activity.adapter.items.addAll(items);
                activity.adapter.notifyDataSetChanged();
                // The ad check reads the view model's mutable list, not the emitted list passed to
                // this callback.
                List<Multiple> origin = (List) activity.getViewModel().mutableItems.getValue();
                // Set when the current item list holds no ad entry
                boolean adMissing = false;
                // A null list leaves adMissing false.
                if (origin != null) {
                    Iterator<Multiple> iterator = origin.iterator();
                    Multiple multiple = null;
                    while (iterator.hasNext()) {
                        Multiple next = iterator.next();
                        if (next instanceof TryoutKeyboardAd) {
                            multiple = next;
                            break;
                        }
                    }
                    if (multiple == null) {
                        adMissing = true;
                    }
                }
                if (adMissing) {
                    ((TryoutKeyboardActivityBinding) activity.getBinding()).flPreview.getVisibility();
                }
                return Unit.INSTANCE;
            }
        }));
        // Only true triggers tryShowPreview, which still skips the preview if the keyboard is
        // already selected. The not-null check throws if null is ever posted.
        getViewModel().themeReady.observe(this, new LiveDataObserver(new Function1() {
            @Override
            public Object invoke(Object object) {
                Boolean preview = (Boolean) object;
                TryoutKeyboardActivity activity = TryoutKeyboardActivity.this;
                Intrinsics.checkNotNullExpressionValue(preview, "it");
                boolean showPreview = preview;
                if (showPreview) {
                    activity.tryShowPreview();
                }
                return Unit.INSTANCE;
            }
        }));
        // Messages go through the shared handler and are shown as toasts.
        getViewModel().message.observe(this, new LiveDataObserver(MessageHandler.INSTANCE));
        AdBanner adBanner = TryoutBannerAd.INSTANCE;
        // The banner is shown in adContainer as soon as observers are in place.
        adBanner.show(((TryoutKeyboardActivityBinding) getBinding()).adContainer, this);
    }

    @Override
    public final void applyWindowStyle() {
        super.applyWindowStyle();
        // Base window style first, then the helper's adjustments on top.
        WindowHelper.applyWindowStyle(this);
    }

    @Override
    public final void finish() {
        // The exit ad is loaded on every finish path, including the toolbar back button, before
        // the activity closes.
        getTryoutStrategy().load(this);
        super.finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Matches initViews: only types 1 and 3 set up the container, so only they pause it.
        if (isTryoutKeyboard()) {
            ((TryoutKeyboardActivityBinding) getBinding()).keyboardContainer.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shows the exit ad picked for this type, then resumes the container for keyboard
        // try-outs, then shows the resume ad.
        getTryoutStrategy().show(this);
        if (isTryoutKeyboard()) {
            ((TryoutKeyboardActivityBinding) getBinding()).keyboardContainer.resume();
        }
        ThemeResumeAd.INSTANCE.show(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The showing flag is true only between onStart and onStop.
        TryoutState.setShowing(true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        TryoutState.setShowing(false);
    }

    @Override
    public final String getScreenName() {
        // Fixed name, independent of tryout type.
        return "TryoutKeyboardActivity";

    }

    /**
     * Builds the intents that open this screen for the different theme kinds.
     */
    public static final class IntentFactory {
        /**
         * Dispatch by theme class, checked in order: custom gives type 4, apk gives 1, download
         * gives 3 and pack gives 5. Anything else, including null, gives type 15 with an empty
         * package name.
         */
        public final Intent forTheme(Context context, String source, SetupInfo theme) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent;
            SetupInfo setupInfo;
            if (theme instanceof CustomTheme) {
                intent = create(context, 4, source);
                setupInfo = (CustomTheme) theme;
            } else {
                if (theme instanceof ApkTheme) {
                    String apkPackage = ((ApkTheme) theme).apkPackageName;
                    // Throws if the apk theme has no package name, instead of passing null into
                    // the intent.
                    Intrinsics.checkNotNullExpressionValue(apkPackage, "theme.packageName");
                    return forApkTheme(context, apkPackage, source);
                }
                if (theme instanceof DownloadTheme) {
                    String downloadPackage = ((DownloadTheme) theme).downloadPackageName;
                    Intrinsics.checkNotNullExpressionValue(downloadPackage, "theme.packageName");
                    return forDownloadTheme(context, downloadPackage, source);
                }
                if (!(theme instanceof PackTheme)) {
                    // This branch is the only one that sets an explicit empty package, so
                    // initViews sees a present but empty extra.
                    Intent checkoutIntent = new Intent(context, TryoutKeyboardActivity.class);
                    checkoutIntent.putExtra("key_tryout_type", 15);
                    checkoutIntent.putExtra("key_package_name", "");
                    intent = checkoutIntent.putExtra("key_source", source);
                    return intent;
                }
                intent = create(context, 5, source);
                setupInfo = (PackTheme) theme;
            }
            // Custom and pack intents from create get their package here from the shared SetupInfo
            // field.
            intent.putExtra("key_package_name", setupInfo.packageName);
            return intent;
        }

        public final Intent forApkTheme(Context context, String packageName, String source) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Type 1, the apk try-out, which also drives the live keyboard container.
            Intent intent = create(context, 1, source);
            intent.putExtra("key_package_name", packageName);
            return intent;
        }

        /**
         * Sets only type and source; every caller adds "key_package_name" itself where one
         * applies.
         */
        public final Intent create(Context context, int type, String source) {
            Intent intent = new Intent(context, TryoutKeyboardActivity.class);
            intent.putExtra("key_tryout_type", type);
            intent.putExtra("key_source", source);
            return intent;
        }

        public final Intent forDownloadTheme(Context context, String packageName, String source) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Builds the same extras as create plus the package, with type 3 for downloaded
            // themes.
            Intent intent = new Intent(context, TryoutKeyboardActivity.class);
            intent.putExtra("key_tryout_type", 3);
            intent.putExtra("key_package_name", packageName);
            intent.putExtra("key_source", source);
            return intent;
        }
    }

    /** Factory for the screen's view model: the activity's default one. */
    public static final class FactoryProducer implements Function0<ViewModelProvider.Factory> {
        private final TryoutKeyboardActivity activity;

        public FactoryProducer(TryoutKeyboardActivity activity) {
            this.activity = activity;
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            // Uses the activity's default factory, so no custom constructor arguments reach
            // TryoutViewModel.
            return activity.getDefaultViewModelProviderFactory();
        }
    }

    /** Store of the screen's view model: the activity's own. */
    public static final class StoreProducer implements Function0<ViewModelStore> {
        private final TryoutKeyboardActivity activity;

        public StoreProducer(TryoutKeyboardActivity activity) {
            this.activity = activity;
        }

        @Override
        public ViewModelStore invoke() {
            // The activity's own store keeps the view model across configuration changes.
            return activity.getViewModelStore();
        }
    }

    /** Creation extras of the screen's view model: the activity's defaults. */
    public static final class ExtrasProducer implements Function0<CreationExtras> {
        private final TryoutKeyboardActivity activity;

        public ExtrasProducer(TryoutKeyboardActivity activity) {
            this.activity = activity;
        }

        @Override
        public CreationExtras invoke() {
            // Supplies the activity's default extras to the factory.
            return activity.getDefaultViewModelCreationExtras();
        }
    }

    /** Hands each LiveData value to the function. */
    public static final class LiveDataObserver implements Observer<Object> {
        private final Function1 function;

        public LiveDataObserver(Function1 function) {
            this.function = function;
        }

        @Override
        public void onChanged(Object value) {
            // The value is passed on unchanged, possibly null; the callbacks above check it
            // themselves.
            function.invoke(value);
        }
    }

    /** Shows a message of the view model as a toast. */
    public static final class MessageHandler implements Function1<Object, Unit> {
        /**
         * Stateless, so one shared instance serves every observer.
         */
        public static final MessageHandler INSTANCE = new MessageHandler();

        @Override
        public Unit invoke(Object message) {
            if (message != null) {
                // Null messages are ignored. The toast uses the application context from App
                // rather than the activity.
                Toast.makeText(App.getContext(), message.toString(), Toast.LENGTH_SHORT).show();
            }
            return Unit.INSTANCE;
        }
    }
}
