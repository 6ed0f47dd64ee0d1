/*
 * Theme detail page tied to an activity-scoped ThemeViewModel that it shares with
 * ThemeDetailFragment. initViews builds the view model, wires the download button, adds the
 * fragment once and then passes the Intent's extras to the view model. observeData registers
 * unlockListener with UnlockManager and downloadReceiver for download broadcasts, both removed in
 * onDestroy, and maps each LiveData onto ThemeDetailBinding calls. The unlock path and the
 * download path meet in the view model's unlocking and unlocked flags and its downloadUrl, which
 * the receiver matches against.
 */
package com.bralerix.ui.themes.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralerix.service.PackThemeDownloadService;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

import app.theme.detail.ThemeDetailBinding;
import base.BindingActivity;
import helper.UnlockCallback;
import kotlin.Unit;
import managers.UnlockManager;
import setup.SetupRepository;
import themedetail.ThemeViewModel;
import unlock.DownloadStatus;

/**
 * The theme detail page over ThemeDetailBinding: theme_details_type 1 makes the full layout, any
 * other value the plain one. It opens with ThemeDetailStyle2Activity's extras and follows the
 * ThemeViewModel: loading, the theme, a load error with retry, the unlock and the download, with
 * ThemeDetailFragment as its download panel.
 */
public final class ThemeDetailActivity extends BindingActivity<ThemeDetailBinding> {
    /**
     * Assigned in initViews; observeData, the listener and the receiver all dereference it, so
     * initViews must run before observeData registers them.
     */
    public ThemeViewModel viewModel;

    @Override
    public ThemeDetailBinding inflateBinding() {
        // Any value other than 1, including a missing extra (default 0), gives the plain layout.
        return getIntent().getIntExtra("theme_details_type", 0) == 1
                ? new ThemeDetailBinding.ThemeDetailFullActivityBinding(this)
                : new ThemeDetailBinding.ThemeDetailActivityBinding(this);
    }

    @Override
    public void initViews() {
        ThemeDetailBinding detail = getBinding();
        // The page starts idle until the view model's data arrives.
        detail.showIdleState();
        detail.getCloseButton().setOnClickListener(v -> finish());
        // The default factory; the fragment reaches this same instance through requireActivity.
        viewModel = new ViewModelProvider(this).get(ThemeViewModel.class);
        detail.setOnDownloadClick(() -> {
            // A ready theme is tried out, a locked one unlocked first; only the others download.
            DownloadStatus status = viewModel.downloadStatus.getValue();
            if (status == DownloadStatus.INSTALLED || status == DownloadStatus.DOWNLOADED) {
                ThemeDetailStyle2Activity.tryOutTheme(this, viewModel, "button");
            } else if (status == DownloadStatus.LOCKED) {
                // Set before the dialog opens, so onUnlockSuccess can tell this page's unlock from
                // any other, and onUnlockClosed clears it again.
                viewModel.unlocking = true;
                UnlockManager.INSTANCE.showUnlockDialog(this);
            } else if (status == DownloadStatus.NOT_DOWNLOADED || status == DownloadStatus.FAILED) {
                ThemeDetailStyle2Activity.startDownload(viewModel);
            }
            // DOWNLOADING or no status falls through all branches, so a click then does nothing;
            // the Unit return is what the Kotlin function type needs.
            return Unit.INSTANCE;
        });
        // The download panel, below the page's content.
        if (getSupportFragmentManager().findFragmentById(R.id.contentLayout) == null) {
            // The null check keeps a second panel from being added when the activity is recreated
            // and the fragment manager restores the first one.
            getSupportFragmentManager().beginTransaction().add(R.id.contentLayout, new ThemeDetailFragment()).commit();
        }
        // The extras go to the view model only after it exists and the panel has been added.
        ThemeDetailStyle2Activity.readIntentExtras(getIntent(), viewModel);
    }

    @Override
    public void observeData() {
        ThemeDetailBinding detail = getBinding();
        // Paired with removeListener in onDestroy.
        UnlockManager.INSTANCE.addListener(unlockListener);
        // One receiver takes both the status and the progress action; onReceive tells them apart
        // by action.
        IntentFilter filter = new IntentFilter(PackThemeDownloadService.ACTION_STATUS);
        filter.addAction(PackThemeDownloadService.ACTION_PROGRESS);
        // The same application context is used to register here and to unregister in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(downloadReceiver, filter);
        viewModel.loading.observe(this, detail::setLoading);
        viewModel.theme.observe(this, detail::bindTheme);
        viewModel.dataError.observe(this, error -> {
            // Only true shows the error; false leaves the page as it is.
            if (error) {
                // Retry simply calls loadData again.
                detail.showError(() -> {
                    viewModel.loadData();
                    return Unit.INSTANCE;
                });
            }
        });
        // The emitted value is ignored: any emission shows the ad, as with showDialog and failed
        // below.
        viewModel.showAd.observe(this, show -> detail.showAd());
        viewModel.showDialog.observe(this, start -> detail.showDownloading());
        viewModel.progress.observe(this, detail::setProgress);
        viewModel.failed.observe(this, failed -> detail.showDownloadFailed());
        // INSTALLED or DOWNLOADED shows completion and the ready state; everything other than
        // these, DOWNLOADING and LOCKED, including NOT_DOWNLOADED, FAILED and null, shows the
        // download button.
        viewModel.downloadStatus.observe(this, status -> {
            if (status == DownloadStatus.INSTALLED || status == DownloadStatus.DOWNLOADED) {
                detail.showDownloadComplete();
                detail.showReadyState();
            } else if (status == DownloadStatus.DOWNLOADING) {
                detail.showDownloading();
            } else if (status == DownloadStatus.LOCKED) {
                detail.showUnlockState();
            } else {
                detail.showDownloadButton();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The mirror of observeData, so UnlockManager and the broadcast manager no longer hold
        // this page's listener and receiver once it is gone.
        UnlockManager.INSTANCE.removeListener(unlockListener);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /** The rewarded unlock this page asked for: only its reward unlocks and downloads the theme. */
    public final UnlockCallback unlockListener = new UnlockCallback() {
        @Override
        public void onUnlockSuccess(String oid) {
            // The base callback's own handling runs first.
            super.onUnlockSuccess(oid);
            // A success while unlocking is false, because it came from another page or after this
            // page's dialog closed, is ignored.
            if (viewModel.unlocking) {
                // Marked unlocked before the download starts.
                viewModel.unlocked = true;
                ThemeDetailStyle2Activity.startDownload(viewModel);
            }
        }

        @Override
        public void onUnlockClosed(String oid) {
            viewModel.unlocking = false;
        }
    };

    /** PackThemeDownloadService's broadcasts for this theme's URL, read as ThemeDetailStyle2Activity reads them. */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other URL are dropped; TextUtils.equals treats two null URLs as
            // equal.
            if (destroyed || !TextUtils.equals(intent.getStringExtra("url"), viewModel.downloadUrl)) {
                return;
            }
            if (PackThemeDownloadService.ACTION_PROGRESS.equals(intent.getAction())) {
                // A missing "progress" extra reads as 0; the early return keeps progress
                // broadcasts from reaching refreshState.
                viewModel.mutableProgress.setValue(intent.getIntExtra("progress", 0));
                return;
            }
            int status = intent.getIntExtra("status", -1);
            if (status == PackThemeDownloadService.STATUS_SUCCESS) {
                SetupRepository.Holder.INSTANCE.reset();
                viewModel.updateDownloadState(true);
            } else if (status == PackThemeDownloadService.STATUS_FAILED && intent.getBooleanExtra("show_tip", false)) {
                viewModel.downloadFailed.setValue(Boolean.TRUE);
                viewModel.updateDownloadState(false);
            }
            // Runs after every status broadcast for this URL, whatever its status.
            viewModel.refreshState();
        }
    };
}
