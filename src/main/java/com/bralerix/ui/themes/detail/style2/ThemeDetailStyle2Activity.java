/*
 * Shows one keyboard theme's detail page, with a preview and name, a two-column grid of related
 * items that can hold a full-width native ad, and one action area that moves between unlock,
 * download progress, download and apply. Intent extras are read into ThemeViewModel, which loads
 * data and publishes LiveData that the private observer classes draw onto the binding. User taps,
 * unlock and ad manager callbacks, and local download broadcasts feed back into ThemeViewModel and
 * UnlockViewModel. The manager listeners and the receiver are registered in observeData and
 * removed in onDestroy. The static startDownload, tryOutTheme and readIntentExtras take the view
 * model as a parameter, so other pages can reuse them.
 */
package com.bralerix.ui.themes.detail.style2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ads.AdListener;

import com.bralerix.event.app.AppEventLogger;

import base.BindingActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.ikeyboard.theme.sports.racing.car.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.data.model.NativeAdItem;
import com.bralerix.data.model.ThemePageItem;
import com.bralerix.model.app.Item;
import com.bralerix.plugin.manager.App;
import com.bralerix.service.PackThemeDownloadService;
import com.bralerix.ui.themes.detail.DownloadDialog;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.ui.weiget.CenterTextLayout;
import com.bralerix.ui.weiget.StatusPageView;
import com.bralerix.widget.RoundedRatioImageView;

import common.EventObserver;
import common.SafeClickListener;

import databinding.ActivityThemeDetailStyle2Binding;

import download.ThemeDownloadManager;

import events.ClipboardEvent;

import helper.UnlockCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import launcher.ActivityLauncher;

import managers.AdManager;
import managers.PurchaseManager;
import managers.UnlockManager;

import nativead.NativeAd;

import org.greenrobot.eventbus.EventBus;

import provider.AppInstanceProvider;

import screen.ScreenSize;
import screen.WindowHelper;

import setup.SetupRepository;

import text.StringUtils;

import themedetail.DownloadClickListener;
import themedetail.HeaderLayoutRunnable;
import themedetail.RetryListener;
import themedetail.ThemeDetailAdapter;
import themedetail.ThemeViewModel;
import themedetail.UnlockClickListener;


import unlock.DownloadStatus;
import unlock.UnlockViewModel;

public final class ThemeDetailStyle2Activity extends BindingActivity<ActivityThemeDetailStyle2Binding> {

	/**
	 * Holds the last dialog opened by ShowDialogObserver, so a later showDialog emission while it
	 * is still showing updates the unlock state instead of stacking a second copy; it stays null
	 * until the first emission.
	 */
	public DownloadDialog downloadDialog;
	/**
	 * Resolved lazily from this activity's ViewModelStore, so each getThemeViewModel call returns
	 * the same instance and it outlives configuration changes; read it through getThemeViewModel,
	 * which casts the lazy value.
	 */
	public final ViewModelLazy themeViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ThemeViewModel.class),
			() -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
	/**
	 * Same lazy lookup for the unlock view model, which ProgressObserver keeps in step with
	 * download progress and which emits the unlockClick and popupEvent events observed in
	 * observeData.
	 */
	public final ViewModelLazy unlockViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(UnlockViewModel.class),
			() -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
	/**
	 * The one adapter for the grid: ItemsObserver replaces its items wholesale, and the span
	 * lookup in initViews asks it for view types.
	 */
	public final ThemeDetailAdapter adapter = new ThemeDetailAdapter();

	/**
	 * Shared result handler for the unlock callbacks. It returns early while the activity is
	 * finishing, so no views of a closing page are touched. On success it marks the theme
	 * unlocked, switches the action area to the download button and starts the download at once.
	 * On failure it hides the spinner, brings the unlock button back and resets the unlock view
	 * model's state to 0.
	 */
	public static final void onUnlockResult(ThemeDetailStyle2Activity activity, final boolean result) {
		if (activity.isFinishing()) {
			return;
		}

		// Cleared in both branches, because onUnlockClosed reopens the unlock dialog only while
		// this flag is true.
		activity.getThemeViewModel().unlocking = false;

		if (result) {
			activity.getThemeViewModel().unlocked = true;
			activity.updateDownloadUi(true);
			activity.startDownload();
		} else {
			ProgressBar progressBar = activity.getBinding().loadingBar;
			ActivityLauncher.hide(progressBar);
			CenterTextLayout unlockBtn = activity.getBinding().btnUnlock;
			ActivityLauncher.show(unlockBtn);
			activity.getUnlockViewModel().setUnlockState(0);
		}
	}

	/**
	 * Inflates the layout with no parent and checks each required child in turn. id is set before
	 * each lookup, so the thrown exception names the exact view that is missing: if ivPreview is
	 * absent, the message ends in the ivPreview resource name. The coordinator layout must be
	 * present but is not kept in the binding, and the root is cast to ConstraintLayout, so the
	 * layout's root has to be one.
	 */
	@Override
	public final ActivityThemeDetailStyle2Binding inflateBinding() {
		View view = getLayoutInflater().inflate(R.layout.theme_style2_activity, null, false);
		int id = R.id.appBarLayout;
		AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.appBarLayout);
		if (appBarLayout != null) {
			id = R.id.btnUnlock;
			CenterTextLayout btnUnlock = ViewBindings.findChildViewById(view, R.id.btnUnlock);
			if (btnUnlock != null) {
				id = R.id.coordinatorLayout;
				if ((CoordinatorLayout) ViewBindings.findChildViewById(view, R.id.coordinatorLayout) != null) {
					id = R.id.flDownload;
					FrameLayout flDownload = ViewBindings.findChildViewById(view, R.id.flDownload);
					if (flDownload != null) {
						id = R.id.flUnlock;
						FrameLayout flUnlock = ViewBindings.findChildViewById(view, R.id.flUnlock);
						if (flUnlock != null) {
							id = R.id.ivClose;
							AppCompatImageView ivClose = ViewBindings.findChildViewById(view, R.id.ivClose);
							if (ivClose != null) {
								id = R.id.ivPreview;
								RoundedRatioImageView ivPreview = ViewBindings.findChildViewById(view, R.id.ivPreview);
								if (ivPreview != null) {
									id = R.id.llMainLayout;
									LinearLayout llMainLayout = ViewBindings.findChildViewById(view, R.id.llMainLayout);
									if (llMainLayout != null) {
										id = R.id.loadingBar;
										ProgressBar loadingBar = ViewBindings.findChildViewById(view, R.id.loadingBar);
										if (loadingBar != null) {
											id = R.id.pbDownloadPercent;
											ProgressBar pbDownloadPercent = ViewBindings.findChildViewById(view, R.id.pbDownloadPercent);
											if (pbDownloadPercent != null) {
												id = R.id.recyclerList;
												RecyclerView recyclerList = ViewBindings.findChildViewById(view, R.id.recyclerList);
												if (recyclerList != null) {
													id = R.id.statusView;
													StatusPageView statusView = ViewBindings.findChildViewById(view, R.id.statusView);
													if (statusView != null) {
														id = R.id.tvAction;
														AppCompatTextView tvAction = ViewBindings.findChildViewById(view, R.id.tvAction);
														if (tvAction != null) {
															id = R.id.tvDownloadPercent;
															AppCompatTextView tvDownloadPercent = ViewBindings.findChildViewById(view, R.id.tvDownloadPercent);
															if (tvDownloadPercent != null) {
																id = R.id.tvName;
																AppCompatTextView tvName = ViewBindings.findChildViewById(view, R.id.tvName);
																if (tvName != null) {
																	id = R.id.tvThemeStatus;
																	AppCompatTextView tvThemeStatus = ViewBindings.findChildViewById(view, R.id.tvThemeStatus);
																	if (tvThemeStatus != null) {
																		return new ActivityThemeDetailStyle2Binding((ConstraintLayout) view, appBarLayout,
																				btnUnlock, flDownload, flUnlock, ivClose, ivPreview,
																				llMainLayout, loadingBar, pbDownloadPercent, recyclerList,
																				statusView, tvAction, tvDownloadPercent, tvName, tvThemeStatus);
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
		// Reached only when a lookup returned null; id still holds the resource of the view that
		// failed.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void observeData() {
		// packStatusListener, adListener and downloadReceiver are removed in onDestroy. The
		// receiver uses the local broadcast manager, so only in-process broadcasts of these two
		// actions arrive.
		UnlockManager.INSTANCE.addListener(packStatusListener);
		AdManager.INSTANCE.addListener(adListener);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED");
		intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(downloadReceiver, intentFilter);
		// The close button, the status page retry and both action buttons are wired here, once per
		// activity instance.
		getBinding().ivClose.setOnClickListener(new CloseClickListener(this, 3));
		getBinding().statusView.setRetryListener(new RetryListener(this));
		final View actionView = getBinding().tvAction;
		// The same tvAction view reads Download or Apply depending on DownloadStatusObserver, so
		// DownloadClickListener is the handler for both labels; SafeClickListener wraps both
		// buttons.
		actionView.setOnClickListener(new SafeClickListener(new DownloadClickListener(this)));
		final View unlockView = getBinding().btnUnlock;
		unlockView.setOnClickListener(new SafeClickListener(new UnlockClickListener(this)));
		// Each LiveData is observed with the activity as lifecycle owner, so callbacks arrive only
		// while it is at least started and stop after it is destroyed.
		LiveData loadingLive = getThemeViewModel().loading;
		LoadingObserver loadingObserver = new LoadingObserver();
		loadingLive.observe(this, loadingObserver::invoke);
		LiveData themeLive = getThemeViewModel().theme;
		ThemeObserver themeObserver = new ThemeObserver();
		themeLive.observe(this, themeObserver::invoke);
		LiveData itemsLive = getThemeViewModel().items;
		ItemsObserver itemsObserver = new ItemsObserver();
		itemsLive.observe(this, itemsObserver::invoke);
		LiveData errorLive = getThemeViewModel().dataError;
		ErrorObserver errorObserver = new ErrorObserver();
		errorLive.observe(this, errorObserver::invoke);
		LiveData downloadStatusLive = getThemeViewModel().downloadStatus;
		DownloadStatusObserver downloadStatusObserver = new DownloadStatusObserver();
		downloadStatusLive.observe(this, downloadStatusObserver::invoke);
		LiveData progressLive = getThemeViewModel().progress;
		ProgressObserver progressObserver = new ProgressObserver();
		progressLive.observe(this, progressObserver::invoke);
		LiveData failedLive = getThemeViewModel().failed;
		FailedObserver failedObserver = new FailedObserver();
		failedLive.observe(this, failedObserver::invoke);
		LiveData showDialogLive = getThemeViewModel().showDialog;
		ShowDialogObserver showDialogObserver = new ShowDialogObserver();
		showDialogLive.observe(this, showDialogObserver::invoke);
		LiveData showAdLive = getThemeViewModel().showAd;
		AdObserver adObserver = new AdObserver();
		showAdLive.observe(this, adObserver::invoke);
		// Unlike the plain observers above, these two are wrapped in EventObserver; UnlockObserver
		// expects a Unit payload.
		getUnlockViewModel().unlockClick.observe(this, new EventObserver(new UnlockObserver()));
		getUnlockViewModel().popupEvent.observe(this, new EventObserver(new PopupObserver()));
	}

	@Override
	public final void initViews() {
		// Runs before the list is set up so the view model already has its key and package and has
		// started loading.
		readIntentExtras();
		adapter.onItemClick = new ItemClickObserver();
		// Two columns; the lookup gives native ad rows both spans so an ad fills a full row, and
		// every other item takes one cell.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public final int getSpanSize(int position) {
				return adapter.getItemViewType(position) == R.layout.native_ad_item ? 2 : 1;
			}
		});
		RecyclerView recyclerList = getBinding().recyclerList;
		recyclerList.setLayoutManager(layoutManager);
		recyclerList.setAdapter(adapter);
		getBinding().pbDownloadPercent.setProgress(0);
		getBinding().tvDownloadPercent.setText("0%");
		AppCompatTextView tvDownloadPercent = getBinding().tvDownloadPercent;
		ActivityLauncher.hide(tvDownloadPercent);
		// The height-to-width ratio picks the header and bottom percentages: 2400x1080 gives 2.22,
		// so 0.12 and 0.07; 2160x1200 gives 1.8, so 0.11 and 0.05; 1920x1080 gives 1.78, so 0.045
		// and 0.015.
		int screenWidth = ScreenSize.getScreenWidth(this);
		int screenHeight = ScreenSize.getScreenHeight(this);
		float ratio = (float) screenHeight / screenWidth;
		float topHeightPercent;
		float bottomHeightPickPercent;
		if (ratio >= 1.9) {
			topHeightPercent = 0.12F;
			bottomHeightPickPercent = 0.07F;
		} else if (ratio >= 1.8) {
			topHeightPercent = 0.11F;
			bottomHeightPickPercent = 0.05F;
		} else {
			topHeightPercent = 0.045F;
			bottomHeightPickPercent = 0.015F;
		}

		int margin = getResources().getDimensionPixelSize(R.dimen.theme_detail_header_padding_horizontal);
		// HeaderLayoutRunnable gets the chosen percentages, the screen size, the ratio and the
		// horizontal margin; posting it to the root view defers it through the view's message
		// queue instead of running it inline.
		getBinding().rootView
				.post(new HeaderLayoutRunnable(topHeightPercent, screenHeight, bottomHeightPickPercent, this,
						margin, screenWidth, ratio));
	}

	public final void startDownload() {
		startDownload(getThemeViewModel());
	}

	/** startDownload for a page's view model; ThemeDetailActivity downloads the same way. */
	public static void startDownload(ThemeViewModel viewModel) {
		String downloadUrl = viewModel.downloadUrl;
		if (downloadUrl != null && !StringUtils.isEmpty(downloadUrl) && !StringUtils.isEmpty(viewModel.themePackageName)) {
			viewModel.downloading.setValue(Boolean.TRUE);
			ThemeDownloadManager.getInstance().download(viewModel.themePackageName);
			Context context = AppInstanceProvider.getInstance().getContext();
			Theme theme = (Theme) viewModel.theme.getValue();
			String themeName = theme != null ? theme.name : null;
			String url = viewModel.downloadUrl;
			// The url field was checked non-null just above.
			Intrinsics.checkNotNull(url);
			PackThemeDownloadService.startDownload(context, themeName == null ? "" : themeName, url, viewModel.themePackageName);
			Context appContext = App.getContext();
			AppEventLogger.EventParams builder = AppEventLogger.params(appContext);
			Theme currentTheme = (Theme) viewModel.theme.getValue();
			String name = currentTheme != null ? currentTheme.name : null;
			builder.put("name", name == null ? "" : name);
			String key = currentTheme != null ? currentTheme.pkg_name : null;
			builder.put("key", key != null ? key : "");
			builder.put("source", viewModel.source);
			AppEventLogger.logEvent("rs_detail_page", "download", builder);
		}
	}

	public final void tryOutTheme(String from) {
		tryOutTheme(this, getThemeViewModel(), from);
	}

	/** tryOutTheme for a page and its view model; ThemeDetailActivity applies the same way. */
	public static void tryOutTheme(Activity activity, ThemeViewModel viewModel, String from) {
		String packName = viewModel.themePackageName;
		String source = viewModel.source;
		// These checks throw if either field is null; readIntentExtras stores "" in place of
		// missing values, so they pass once it has run.
		Intrinsics.checkNotNullParameter(packName, "themePackageName");
		Intrinsics.checkNotNullParameter(source, "source");
		Intent intent = new Intent(activity, TryoutKeyboardActivity.class);
		intent.putExtra("key_tryout_type", 3);
		intent.putExtra("key_package_name", packName);
		intent.putExtra("key_source", source);
		activity.startActivity(intent);
		Context context = activity.getApplicationContext();
		Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
		AppEventLogger.EventParams builder = AppEventLogger.params(context);
		Theme theme = (Theme) viewModel.theme.getValue();
		String name = theme != null ? theme.name : null;
		builder.put("name", name == null ? "" : name);
		String key = theme != null ? theme.pkg_name : null;
		builder.put("key", key != null ? key : "");
		builder.put("source", viewModel.source);
		builder.put("operate", from);
		AppEventLogger.logEvent("rs_detail_page", "apply", builder);
		activity.finish();
	}

	public final void readIntentExtras() {
		readIntentExtras(getIntent(), getThemeViewModel());
	}

	/** readIntentExtras into a page's view model; ThemeDetailActivity opens the same way. */
	public static void readIntentExtras(Intent intent, ThemeViewModel viewModel) {
		if (intent != null) {
			// The result of this read is discarded.
			intent.getIntExtra("theme_details_type", 0);
			Item item = intent.getParcelableExtra("key_item");
			Theme theme = (Theme) intent.getSerializableExtra("key_theme");
			String source = intent.getStringExtra("key_source");
			String packageName = "";
			// Null becomes "" so the event params and the checks in tryOutTheme get a string.
			viewModel.source = source == null ? "" : source;
			String pkgName;
			if (theme != null) {
				String key = theme.key;
				viewModel.themeKey = key == null ? "" : key;
				pkgName = theme.pkg_name;
				if (pkgName != null) {
					packageName = pkgName;
				}
			} else if (item != null) {
				String key = item.key;
				viewModel.themeKey = key == null ? "" : key;
				pkgName = item.pkgName;
				if (pkgName != null) {
					packageName = pkgName;
				}
			} else {
				String key = intent.getStringExtra("key");
				viewModel.themeKey = key == null ? "" : key;
				pkgName = intent.getStringExtra("package_name");
				if (pkgName != null) {
					packageName = pkgName;
				}
			}
			viewModel.themePackageName = packageName;
			viewModel.forVip = intent.getBooleanExtra("key_for_vip", false);
			Designer designer = intent.getParcelableExtra("key_designer");
			Context context = App.getContext();
			AppEventLogger.EventParams builder = AppEventLogger.params(context);
			String reportKey;
			// The logged name is sent only for an item; the logged key is item.pkgName for an item
			// and otherwise the resolved package name.
			if (item != null) {
				builder.put("name", item.name);
				reportKey = item.pkgName;
			} else {
				reportKey = viewModel.themePackageName;
			}
			builder.put("key", reportKey);
			builder.put("source", viewModel.source);
			AppEventLogger.logEvent("rs_detail_page", "show", builder);
			viewModel.loadData();
		}
	}

	/**
	 * setIntent must come before readIntentExtras, because the instance wrapper reads getIntent();
	 * without it the old extras would be loaded again. The page then expands the app bar and
	 * scrolls the grid to the top so the new theme is shown from its start.
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readIntentExtras();
		getBinding().appBarLayout.setExpanded(true, true);
		getBinding().recyclerList.smoothScrollToPosition(0);
	}

	public final UnlockViewModel getUnlockViewModel() {
		return (UnlockViewModel) unlockViewModel.getValue();
	}

	public final ThemeViewModel getThemeViewModel() {
		return (ThemeViewModel) themeViewModel.getValue();
	}

	/**
	 * Only the status text depends on the flag; both cases hide the progress and unlock frames and
	 * show the action button labeled Download. Called with true after a successful unlock and with
	 * false for DownloadStatus ordinals 2 and 5.
	 */
	public final void updateDownloadUi(boolean unlocked) {
		TextView statusView;
		int textRes;
		if (unlocked) {
			statusView = getBinding().tvThemeStatus;
			textRes = R.string.unlock_keyboard_successfully;
		} else {
			statusView = getBinding().tvThemeStatus;
			textRes = R.string.download_theme_description;
		}
		statusView.setText(getString(textRes));

		FrameLayout flDownload = getBinding().flDownload;
		ActivityLauncher.hide(flDownload);
		FrameLayout flUnlock = getBinding().flUnlock;
		ActivityLauncher.hide(flUnlock);
		getBinding().tvAction.setText(getString(R.string.download));
		AppCompatTextView tvAction = getBinding().tvAction;
		ActivityLauncher.show(tvAction);
	}

	@Override
	public final void finish() {
		// Runs before super.finish on calls to finish, including the one in tryOutTheme.
		PurchaseManager.INSTANCE.show(this);
		super.finish();
	}

	@Override
	public final void onDestroy() {
		// The managers keep these listeners until they are removed here, and the receiver until it
		// is unregistered, so this must pair with the registration in observeData.
		UnlockManager.INSTANCE.removeListener(packStatusListener);
		AdManager.INSTANCE.removeListener(adListener);
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	/**
	 * The purchase, unlock and ad managers load again each time the page returns to the
	 * foreground, not only on first start.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		PurchaseManager.INSTANCE.load(this);
		UnlockManager.INSTANCE.load(this);
		AdManager.INSTANCE.load(this);
	}

	@Override
	public final void applyWindowStyle() {
		WindowHelper.applyWindowStyle(this);
	}

	@Override
	public final String getScreenName() {
		return "ThemeDetailStyle2Activity";
	}

	/**
	 * Unlock callbacks from UnlockManager. They are added in observeData and removed in
	 * onDestroy.
	 */
	public final UnlockCallback packStatusListener = new UnlockCallback() {
		@Override
		public final void onUnlockSuccess(String oid) {
			Intrinsics.checkNotNullParameter(oid, "oid");
			super.onUnlockSuccess(oid);
			ThemeDetailStyle2Activity.onUnlockResult(ThemeDetailStyle2Activity.this, unlocked);
		}

		@Override
		public final void onUnlockFailure(String oid) {
			Intrinsics.checkNotNullParameter(oid, "oid");
			super.onUnlockFailure(oid);
			ThemeDetailStyle2Activity.onUnlockResult(ThemeDetailStyle2Activity.this, unlocked);
		}

		// Acts only while an unlock started by UnlockObserver is in progress; it reopens the
		// unlock dialog and hides the spinner but leaves unlocking true, so a later result still
		// goes through onUnlockResult.
		@Override
		public final void onUnlockClosed(String oid) {
			Intrinsics.checkNotNullParameter(oid, "oid");
			ThemeDetailStyle2Activity activity = ThemeDetailStyle2Activity.this;
			if (activity.isFinishing() || !activity.getThemeViewModel().unlocking) {
				return;
			}

			UnlockManager.INSTANCE.showUnlockDialog(activity);
			ProgressBar loadingBar = activity.getBinding().loadingBar;
			ActivityLauncher.hide(loadingBar);
		}
	};

	/**
	 * Adds a loaded native ad to the current grid at most once; all other callbacks only check
	 * their arguments.
	 */
	public final AdListener adListener = new AdListener() {
		@Override
		public final void onAdLoaded(String oid) {
			Intrinsics.checkNotNullParameter(oid, "oid");
			ThemeDetailStyle2Activity activity = ThemeDetailStyle2Activity.this;
			ThemeViewModel viewModel = activity.getThemeViewModel();
			// A null list means items have not loaded yet, so a loaded ad is not inserted then.
			List<com.bralerix.data.model.Item> list = viewModel.mutableItems.getValue();
			if (list == null) {
				return;
			}

			// Skip when the list already holds a native ad
			Iterator<com.bralerix.data.model.Item> iterator = list.iterator();
			com.bralerix.data.model.Item found;
			// Ends with found set to the first NativeAdItem, or to null once the iterator runs
			// out.
			do {
				if (!iterator.hasNext()) {
					found = null;
					break;
				}

				found = iterator.next();
			} while (!(found instanceof NativeAdItem));

			if (found != null) {
				return;
			}

			final NativeAd ad = AdManager.INSTANCE.getLoadedAd();
			if (ad == null) {
				return;
			}

			// A copy is filled and set as a new value, so observers get a new list instead of a
			// mutated one; ItemsObserver then refills the adapter, and insertNativeAd decides
			// where the ad goes.
			final ArrayList<com.bralerix.data.model.Item> items = new ArrayList<>();
			items.addAll(list);
			viewModel.insertNativeAd(items, ad);
			viewModel.mutableItems.setValue(items);
		}

		@Override
		public final void onAdEvent(String oid, String event) {
			AdListener.super.onAdEvent(oid, event);
		}

		@Override
		public final void onAdShown(String oid) {
			Intrinsics.checkNotNullParameter(oid, "oid");
		}

		@Override
		public final void onAdClicked(String oid) {
			Intrinsics.checkNotNullParameter(oid, "oid");
		}

		@Override
		public final void onAdClosed(String oid) {
			Intrinsics.checkNotNullParameter(oid, "oid");
		}

		@Override
		public final void onAdImpression(String oid) {
			Intrinsics.checkNotNullParameter(oid, "oid");
		}

		@Override
		public final void onAdFailed(String oid, String error) {
			Intrinsics.checkNotNullParameter(oid, "oid");
		}
	};

	public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			ThemeDetailStyle2Activity activity = ThemeDetailStyle2Activity.this;
			// Broadcasts that arrive once activity.destroyed is set are dropped before the view
			// model is read.
			if (activity.destroyed) {
				return;
			}

			ThemeViewModel viewModel = activity.getThemeViewModel();
			if (intent == null) {
				return;
			} else {
				String action = intent.getAction();
				String url = intent.getStringExtra("url");
				// Broadcasts for other downloads are ignored; TextUtils.equals treats two nulls as
				// equal, so while downloadUrl is null a broadcast with no "url" extra also passes.
				if (TextUtils.equals(url, viewModel.downloadUrl)) {
					if (Intrinsics.areEqual(action, "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")) {
						// A missing extra gives -1, which ProgressObserver skips because it
						// accepts only 0 to 100.
						int progress = intent.getIntExtra("progress", -1);
						viewModel.mutableProgress.setValue(progress);
					} else if (Intrinsics.areEqual(action, "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")) {
						int status = intent.getIntExtra("status", -1);
						boolean showTip = intent.getBooleanExtra("show_tip", false);
						// Status 1 resets the setup holder, posts ClipboardEvent 46 on the default
						// EventBus and sets the download state true; status 3 counts only with
						// show_tip set, flagging downloadFailed and setting the state false; other
						// statuses change nothing here.
						if (status == 1) {
							SetupRepository.Holder.INSTANCE.reset();
							EventBus.getDefault().post(new ClipboardEvent(46, null));
							viewModel.updateDownloadState(true);
						} else if (status == 3 && showTip) {
							viewModel.downloadFailed.setValue(Boolean.TRUE);
							viewModel.updateDownloadState(false);
						}

						// Runs for every status broadcast whose url matched, including -1 when the
						// status extra is missing.
						viewModel.refreshState();
					}
				}
			}
		}
	};

	/**
	 * Shows or hides the status page spinner from the loading value; a null emission throws at the
	 * check.
	 */
	private final class LoadingObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			Boolean loading = (Boolean) p1;
			StatusPageView statusView = getBinding().statusView;
			Intrinsics.checkNotNullExpressionValue(loading, "it");
			statusView.setLoadingVisible(loading);
			return Unit.INSTANCE;
		}

		LoadingObserver() {
			super(1);
		}
	}

	/**
	 * Loads the preview with a placeholder through Glide bound to this activity, so the request
	 * follows the activity lifecycle, and shows the theme name; a null theme throws at the check.
	 */
	private final class ThemeObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			Theme theme = (Theme) p1;
			ThemeDetailStyle2Activity activity = ThemeDetailStyle2Activity.this;
			Intrinsics.checkNotNullExpressionValue(theme, "it");
			Glide.with(activity).load(theme.preview)
					.placeholder(R.drawable.promotion_theme_placeholder)
					.into(activity.getBinding().ivPreview);
			activity.getBinding().tvName.setText(theme.name);
			return Unit.INSTANCE;
		}

		ThemeObserver() {
			super(1);
		}
	}

	/**
	 * Clears and refills the adapter, then redraws every row; each emission, including the one
	 * after an ad is inserted, rebinds the whole grid.
	 */
	private final class ItemsObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			List list = (List) p1;
			Intrinsics.checkNotNullExpressionValue(list, "it");
			adapter.items.clear();
			adapter.items.addAll(list);
			adapter.notifyDataSetChanged();
			return Unit.INSTANCE;
		}

		ItemsObserver() {
			super(1);
		}
	}

	/**
	 * The toast shows only on true, while the error view's visibility follows the value both ways,
	 * so a false emission hides it again.
	 */
	private final class ErrorObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			Boolean dataError = (Boolean) p1;
			Intrinsics.checkNotNullExpressionValue(dataError, "dataError");
			if (dataError) {
				Toast.makeText(ThemeDetailStyle2Activity.this, R.string.connection_error_network, Toast.LENGTH_SHORT).show();
			}

			getBinding().statusView.setErrorVisible(dataError);
			return Unit.INSTANCE;
		}

		ErrorObserver() {
			super(1);
		}
	}

	/**
	 * Maps each DownloadStatus to one layout of the action area: 2 and 5 show the download button,
	 * 0 and 1 show Apply with the success text, 3 shows the progress frame, 4 shows the unlock
	 * frame with its button; a null status becomes -1 and changes nothing. Reordering the enum
	 * changes which branch a status takes.
	 */
	private final class DownloadStatusObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			DownloadStatus status = (DownloadStatus) p1;
			ThemeDetailStyle2Activity activity = ThemeDetailStyle2Activity.this;
			// Branches keyed by the ordinal of DownloadStatus
			switch (status == null ? -1 : status.ordinal()) {
				case 2:
				case 5:
					activity.updateDownloadUi(false);
					break;
				case 1:
				case 0: {
					activity.getBinding().tvThemeStatus
							.setText(activity.getString(R.string.download_theme_success_text));
					FrameLayout flUnlock = activity.getBinding().flUnlock;
					ActivityLauncher.hide(flUnlock);
					FrameLayout flDownload = activity.getBinding().flDownload;
					ActivityLauncher.hide(flDownload);
					activity.getBinding().tvAction.setText(activity.getString(R.string.action_apply_title));
					AppCompatTextView tvAction = activity.getBinding().tvAction;
					ActivityLauncher.show(tvAction);
					break;
				}
				case 3: {
					FrameLayout flDownload = activity.getBinding().flDownload;
					ActivityLauncher.show(flDownload);
					ProgressBar pbDownloadPercent = activity.getBinding().pbDownloadPercent;
					ActivityLauncher.show(pbDownloadPercent);
					AppCompatTextView tvDownloadPercent = activity.getBinding().tvDownloadPercent;
					ActivityLauncher.show(tvDownloadPercent);
					AppCompatTextView tvAction = activity.getBinding().tvAction;
					ActivityLauncher.hide(tvAction);
					break;
				}
				case 4: {
					activity.getBinding().tvThemeStatus
							.setText(activity.getString(R.string.unlock_keyboard_theme_hint_text));
					FrameLayout flUnlock = activity.getBinding().flUnlock;
					ActivityLauncher.show(flUnlock);
					ProgressBar loadingBar = activity.getBinding().loadingBar;
					ActivityLauncher.hide(loadingBar);
					CenterTextLayout btnUnlock = activity.getBinding().btnUnlock;
					ActivityLauncher.show(btnUnlock);
					AppCompatTextView tvAction = activity.getBinding().tvAction;
					ActivityLauncher.hide(tvAction);
					FrameLayout flDownload = activity.getBinding().flDownload;
					ActivityLauncher.hide(flDownload);
					break;
				}
				default:
					break;
			}

			return Unit.INSTANCE;
		}

		DownloadStatusObserver() {
			super(1);
		}
	}

	/**
	 * For 57 it sets the bar to 57, the label to "57%" and passes 57 to the unlock view model; 100
	 * does the same and also finishes the unlock; -1 and 150 leave everything as it was.
	 */
	private final class ProgressObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			Integer progressValue = (Integer) p1;
			ThemeDetailStyle2Activity activity = ThemeDetailStyle2Activity.this;
			Intrinsics.checkNotNullExpressionValue(progressValue, "progress");
			int progress = progressValue;
			if (progress >= 0 && progress < 101) {
				activity.getBinding().pbDownloadPercent.setProgress(progress);
				activity.getBinding().tvDownloadPercent.setText(progress + "%");
				activity.getUnlockViewModel().updateProgress(progress);
			}
			if (progress == 100) {
				activity.getUnlockViewModel().finishUnlock();
			}

			return Unit.INSTANCE;
		}

		ProgressObserver() {
			super(1);
		}
	}

	/**
	 * On true it shows the failure toast and sets the unlock flag; a false emission does nothing.
	 */
	private final class FailedObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			Boolean failed = (Boolean) p1;
			Intrinsics.checkNotNullExpressionValue(failed, "failed");
			if (failed) {
				showToast(R.string.download_failed);
				getUnlockViewModel().unlockFlag.setValue(Boolean.TRUE);
			}

			return Unit.INSTANCE;
		}

		FailedObserver() {
			super(1);
		}
	}

	/**
	 * Switches to the progress frame, then either sets unlock state 1 on the dialog that is still
	 * showing or opens a new DownloadDialog under the "DownloadDialog" tag and keeps its
	 * reference.
	 */
	private final class ShowDialogObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			AppCompatTextView tvAction = getBinding().tvAction;
			ActivityLauncher.hide(tvAction);
			FrameLayout flUnlock = getBinding().flUnlock;
			ActivityLauncher.hide(flUnlock);
			FrameLayout flDownload = getBinding().flDownload;
			ActivityLauncher.show(flDownload);
			ThemeDetailStyle2Activity activity = ThemeDetailStyle2Activity.this;
			DownloadDialog dialog = activity.downloadDialog;
			if (dialog != null && dialog.isDialogShowing()) {
				activity.getUnlockViewModel().setUnlockState(1);
			} else {
				DownloadDialog newDialog = DownloadDialog.Companion.newInstance(null);
				FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
				newDialog.showDialog(supportFragmentManager, "DownloadDialog");
				activity.downloadDialog = newDialog;
			}

			return Unit.INSTANCE;
		}

		ShowDialogObserver() {
			super(1);
		}
	}

	private final class AdObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			// Loads the ad manager's ad for this activity whenever showAd emits, whatever the
			// value.
			AdManager.INSTANCE.load(ThemeDetailStyle2Activity.this);
			return Unit.INSTANCE;
		}

		AdObserver() {
			super(1);
		}
	}

	/**
	 * If the manager reports isUnlocked, it only shows the unlock dialog. Otherwise it marks
	 * unlocking, starts the unlock view model, swaps the unlock button for the spinner and loads
	 * the manager; the result comes back through packStatusListener to onUnlockResult.
	 */
	private final class UnlockObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			Intrinsics.checkNotNullParameter((Unit) p1, "it");
			ThemeDetailStyle2Activity activity = ThemeDetailStyle2Activity.this;
			UnlockManager manager = UnlockManager.INSTANCE;
			if (manager.isUnlocked()) {
				manager.showUnlockDialog(activity);
			} else {
				activity.getThemeViewModel().unlocking = true;
				activity.getUnlockViewModel().startUnlock();
				View loadingBar = activity.getBinding().loadingBar;
				loadingBar.setVisibility(View.VISIBLE);
				CenterTextLayout btnUnlock = activity.getBinding().btnUnlock;
				ActivityLauncher.hide(btnUnlock);
				manager.load(activity);
			}

			return Unit.INSTANCE;
		}

		UnlockObserver() {
			super(1);
		}
	}

	/**
	 * Applies the theme with "popup" as the operate value, which also finishes this page.
	 */
	private final class PopupObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			tryOutTheme("popup");
			return Unit.INSTANCE;
		}

		PopupObserver() {
			super(1);
		}
	}

	/**
	 * Opens a detail page of this class for the tapped grid item, passing it as key_item so
	 * readIntentExtras takes the item branch, its locked flag as key_for_vip and
	 * "theme_detail_feed" as the source.
	 */
	private final class ItemClickObserver extends Lambda implements Function1 {
		@Override
		public final Object invoke(Object p1) {
			ThemePageItem item = (ThemePageItem) p1;
			Intrinsics.checkNotNullParameter(item, "item");
			Context context = ThemeDetailStyle2Activity.this;
			Item pageItem = item.getPageItem().toItem();
			Intrinsics.checkNotNullParameter(pageItem, "item");
			Intent intent = new Intent(context, ThemeDetailStyle2Activity.class);
			intent.putExtra("key_source", "theme_detail_feed");
			intent.putExtra("key_item", pageItem);
			intent.putExtra("key_for_vip", item.getPageItem().locked);
			context.startActivity(intent);
			return Unit.INSTANCE;
		}

		ItemClickObserver() {
			super(1);
		}
	}
}
