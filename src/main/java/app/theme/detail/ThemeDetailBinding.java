/*
 * Defines one set of UI operations for a theme detail screen and two layouts that implement it: a
 * compact layout with its own download icon, spinner, percent text and banner frame, and a full
 * layout with a single action button, a status page view for loading and errors, and a banner
 * inside a card. Each implementation inflates its layout in its constructor, looks up every
 * required child by ID and throws if any is missing, then keeps the layout binding and the close
 * button. Callers move the screen through idle, ready, unlock, downloading, progress, complete and
 * failed states, and each implementation maps these onto its own views through
 * ActivityLauncher.hide and show or through setVisibility.
 */
package app.theme.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.ikeyboard.theme.sports.racing.car.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.weiget.StatusPageView;
import com.bralerix.widget.RatioCardView;

import ads.AdBanner;
import databinding.ThemeDetailFullLayoutBinding;
import databinding.ThemeDetailLayoutBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import listener.FunctionClickListener;
import placements.ThemeDetailAd;
import placements.ThemeDetailFullAd;
import launcher.ActivityLauncher;

public abstract class ThemeDetailBinding implements ViewBinding {

    public abstract void showDownloadComplete();

    public abstract ImageView getCloseButton();

    /**
     * The compact layout wires the callback to both the action text and the download icon; the
     * full layout wires it only to its action button, which it also disables until a state method
     * enables it again.
     */
    public abstract void setOnDownloadClick(Function0<Unit> function);

    public abstract void resetDownloadProgress();

    public abstract void showIdleState();

    public abstract void bindTheme(Theme theme);

    public abstract void showReadyState();

    /**
     * The full layout hands the callback to the status view's retry listener; the compact layout
     * shows a network-error toast.
     */
    public abstract void showError(Function0<Unit> function);

    public abstract void setLoading(boolean loading);

    public abstract void showDownloadFailed();

    public abstract void showDownloadButton();

    public abstract void showAd();

    public abstract void showDownloading();

    public abstract void showUnlockState();

    /**
     * The value goes straight to the progress bar, so it is read against the bar's maximum; the
     * compact layout also writes it as text, so 42 shows as "42%".
     */
    public abstract void setProgress(int progress);

    /**
     * Compact layout: state changes toggle the description, download icon, action text, completion
     * check, spinner and the percent bar with its text, which hideProgress hides as a pair.
     */
    public static final class ThemeDetailActivityBinding extends ThemeDetailBinding {
        public final ThemeDetailLayoutBinding binding;
        public final Activity activity;
        public final AppCompatImageView closeButton;

        /**
         * Looks up each required view in turn; i always holds the ID being checked, so the first
         * null lookup leaves the exception naming that view. contentLayout is only checked for
         * presence and is not passed to the layout binding.
         */
        public ThemeDetailActivityBinding(Activity activity) {
            this.activity = activity;
            // With a null parent and attachToRoot false, the inflated root is returned on its own
            // and not added to any view.
            View inflate = activity.getLayoutInflater().inflate(R.layout.theme_detail_activity, null, false);
            int i = R.id.adContainer;
            FrameLayout bannerView = ViewBindings.findChildViewById(inflate, i);
            if (bannerView != null) {
                i = R.id.closeIV;
                AppCompatImageView closeIV = ViewBindings.findChildViewById(inflate, i);
                if (closeIV != null) {
                    i = R.id.contentLayout;
                    LinearLayout contentLayout = ViewBindings.findChildViewById(inflate, i);
                    if (contentLayout != null) {
                        i = R.id.descTV;
                        AppCompatTextView descTV = ViewBindings.findChildViewById(inflate, i);
                        if (descTV != null) {
                            i = R.id.iconIV;
                            AppCompatImageView iconIV = ViewBindings.findChildViewById(inflate, i);
                            if (iconIV != null) {
                                i = R.id.ivDownloadComplete;
                                AppCompatImageView ivDownloadComplete = ViewBindings.findChildViewById(inflate, i);
                                if (ivDownloadComplete != null) {
                                    i = R.id.loadingBar;
                                    ProgressBar loadingBar = ViewBindings.findChildViewById(inflate, i);
                                    if (loadingBar != null) {
                                        i = R.id.nameTV;
                                        AppCompatTextView nameTV = ViewBindings.findChildViewById(inflate, i);
                                        if (nameTV != null) {
                                            i = R.id.pbDownloadPercent;
                                            ProgressBar pbDownloadPercent = ViewBindings.findChildViewById(inflate, i);
                                            if (pbDownloadPercent != null) {
                                                i = R.id.promotionIV;
                                                AppCompatImageView promotionIV = ViewBindings.findChildViewById(inflate, i);
                                                if (promotionIV != null) {
                                                    i = R.id.tvAction;
                                                    AppCompatTextView tvAction = ViewBindings.findChildViewById(inflate, i);
                                                    if (tvAction != null) {
                                                        i = R.id.tvDownload;
                                                        AppCompatImageView tvDownload = ViewBindings.findChildViewById(inflate, i);
                                                        if (tvDownload != null) {
                                                            i = R.id.tvDownloadPercent;
                                                            AppCompatTextView tvDownloadPercent = ViewBindings.findChildViewById(inflate, i);
                                                            if (tvDownloadPercent != null) {
                                                                // The root is cast to ConstraintLayout, so the
                                                                // layout's top-level element must be one.
                                                                this.binding = new ThemeDetailLayoutBinding((ConstraintLayout) inflate, bannerView, closeIV, descTV, iconIV, ivDownloadComplete, loadingBar, nameTV, pbDownloadPercent, promotionIV, tvAction, tvDownload, tvDownloadPercent);
                                                                this.closeButton = closeIV;
                                                                return;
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
            // Reached only after a lookup returned null; if descTV were absent, i would equal
            // R.id.descTV and the message would end in its resource name.
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public final void showIdleState() {
            // The null check returns before any view is touched.
            Context context = this.getRoot().getContext();
            if (context == null) {
                return;
            }
            // Fills the screen with default drawables and the app_name string instead of theme
            // data.
            this.binding.iconIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_notif));
            this.binding.promotionIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.keyboard_preview));
            this.binding.nameTV.setText(context.getString(com.kika.modulesystem.R.string.app_name));
            AppCompatTextView appCompatTextView = this.binding.descTV;
            // The description is the kb_setup_title_theme_name format string filled with the
            // ime_name string.
            appCompatTextView.setText(context.getString(R.string.kb_setup_title_theme_name, context.getString(R.string.ime_name)));
            AppCompatTextView descTV = this.binding.descTV;
            ActivityLauncher.show(descTV);
            // The download icon gets the active background drawable and is shown, while the action
            // text is hidden.
            this.binding.tvDownload.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_theme_download_active));
            AppCompatImageView appCompatImageView = this.binding.tvDownload;
            ActivityLauncher.show(appCompatImageView);
            AppCompatTextView appCompatTextView2 = this.binding.tvAction;
            ActivityLauncher.hide(appCompatTextView2);
            hideProgress();
        }

        @Override
        public final void setOnDownloadClick(Function0<Unit> onClick) {
            AppCompatTextView appCompatTextView = this.binding.tvAction;
            // Each view gets its own FunctionClickListener whose lambda runs onClick and returns
            // Unit, so a later call replaces both listeners with the new callback.
            appCompatTextView.setOnClickListener(new FunctionClickListener(v -> {
                onClick.invoke();
                return Unit.INSTANCE;
            }));
            AppCompatImageView appCompatImageView = this.binding.tvDownload;
            appCompatImageView.setOnClickListener(new FunctionClickListener(v -> {
                onClick.invoke();
                return Unit.INSTANCE;
            }));
        }

        @Override
        public final void showReadyState() {
            // Hides the description, shows the action text and completion check, and hides the
            // percent pair; the download icon keeps whatever visibility it had.
            AppCompatTextView descTV = this.binding.descTV;
            ActivityLauncher.hide(descTV);
            AppCompatTextView appCompatTextView = this.binding.tvAction;
            ActivityLauncher.show(appCompatTextView);
            AppCompatImageView appCompatImageView = this.binding.ivDownloadComplete;
            ActivityLauncher.show(appCompatImageView);
            hideProgress();
        }

        @Override
        public final void showDownloadFailed() {
            // A short Snackbar on the root; no view's visibility changes here.
            Snackbar.make(this.getRoot(), R.string.download_failed, Snackbar.LENGTH_SHORT).show();
        }

        @Override
        public final void showDownloadComplete() {
            // Shows the completion check and hides the spinner; the percent bar and text keep
            // their current visibility.
            AppCompatImageView appCompatImageView = this.binding.ivDownloadComplete;
            ActivityLauncher.show(appCompatImageView);
            ProgressBar progressBar = this.binding.loadingBar;
            ActivityLauncher.hide(progressBar);
        }

        @Override
        public final void showDownloading() {
            // Hides the description, the completion check and both tap targets, then shows the
            // spinner with the percent bar and text that setProgress updates.
            AppCompatTextView descTV = this.binding.descTV;
            ActivityLauncher.hide(descTV);
            AppCompatImageView appCompatImageView = this.binding.ivDownloadComplete;
            ActivityLauncher.hide(appCompatImageView);
            AppCompatTextView appCompatTextView = this.binding.tvAction;
            ActivityLauncher.hide(appCompatTextView);
            AppCompatImageView appCompatImageView2 = this.binding.tvDownload;
            ActivityLauncher.hide(appCompatImageView2);
            ProgressBar progressBar = this.binding.loadingBar;
            ActivityLauncher.show(progressBar);
            ProgressBar progressBar2 = this.binding.pbDownloadPercent;
            ActivityLauncher.show(progressBar2);
            AppCompatTextView appCompatTextView2 = this.binding.tvDownloadPercent;
            ActivityLauncher.show(appCompatTextView2);
        }

        @Override
        public final void showDownloadButton() {
            // Swaps the action text for the download icon and hides the percent pair; the spinner
            // and completion check keep their current visibility.
            AppCompatTextView appCompatTextView = this.binding.tvAction;
            ActivityLauncher.hide(appCompatTextView);
            AppCompatImageView appCompatImageView = this.binding.tvDownload;
            ActivityLauncher.show(appCompatImageView);
            hideProgress();
        }

        @Override
        public final void resetDownloadProgress() {
            // Sets bar and text back to 0 and 0%, so a new download starts from zero; only the
            // text is hidden, and the bar keeps its visibility.
            this.binding.pbDownloadPercent.setProgress(0);
            this.binding.tvDownloadPercent.setText("0%");
            AppCompatTextView appCompatTextView = this.binding.tvDownloadPercent;
            ActivityLauncher.hide(appCompatTextView);
        }

        @Override
        public final void showUnlockState() {
            // There is no separate unlock view in this layout, so unlock looks the same as the
            // download-button state.
            this.showDownloadButton();
        }

        @Override
        public final void setProgress(int progress) {
            // For example, 75 puts the bar at 75 and the text at "75%"; the text is built by
            // string concatenation, so no range check happens.
            this.binding.pbDownloadPercent.setProgress(progress);
            this.binding.tvDownloadPercent.setText(progress + "%");
        }

        @Override
        public final void setLoading(boolean loading) {
            // When hidden the spinner is GONE, so it takes up no layout space.
            this.binding.loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        @Override
        public final void showError(Function0<Unit> onRetry) {
            // A short toast with the connection_error_network string, using the root's context.
            Toast.makeText(this.getRoot().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void showAd() {
            // The static ThemeDetailAd.banner is shown inside the adContainer frame, with this
            // activity passed along.
            AdBanner adBanner = ThemeDetailAd.banner;
            FrameLayout frameLayout = this.binding.adContainer;
            adBanner.show(frameLayout, this.activity);
        }

        @Override
        public final ConstraintLayout getRoot() {
            // rootView is the ConstraintLayout given to the layout binding in the constructor.
            ConstraintLayout root = this.binding.rootView;
            return root;
        }

        @Override
        public final ImageView getCloseButton() {
            return this.closeButton;
        }

        @Override
        public final void bindTheme(Theme theme) {
            // Prefer the push icon, then the theme icon, then the compressed preview.
            String str = theme.pushIcon;
            // Traced: pushIcon "" with icon "x" loads "x"; pushIcon "" with icon null loads
            // previewCompress; pushIcon null goes straight to previewCompress without reading
            // icon; pushIcon "" with icon "" loads "".
            if (str != null) {
                if (str.length() == 0) {
                    str = theme.icon;
                }
                if (str == null) {
                    str = theme.previewCompress;
                }
            } else {
                str = theme.previewCompress;
            }
            // Glide ties each request to its image view; only the preview has a placeholder
            // drawable while it loads.
            Glide.with(this.binding.iconIV).load(str).into(this.binding.iconIV);
            Glide.with(this.binding.promotionIV).load(theme.preview).placeholder(R.drawable.promotion_theme_placeholder).into(this.binding.promotionIV);
            // Shows the theme's own name and shows the description again after showReadyState or
            // showDownloading hid it.
            this.binding.nameTV.setText(theme.name);
            AppCompatTextView descTV = this.binding.descTV;
            ActivityLauncher.show(descTV);
        }

        /**
         * Called by the idle, ready and download-button states so the percent bar and text always
         * change together.
         */
        public final void hideProgress() {
            ProgressBar progressBar = this.binding.pbDownloadPercent;
            ActivityLauncher.hide(progressBar);
            AppCompatTextView appCompatTextView = this.binding.tvDownloadPercent;
            ActivityLauncher.hide(appCompatTextView);
        }

    }

    /**
     * Full layout: one AppCompatButton serves as the action for download, unlock and apply, with
     * its label and enabled flag set per state, while a StatusPageView shows loading and errors.
     */
    public static final class ThemeDetailFullActivityBinding extends ThemeDetailBinding {
        public final Activity activity;
        public final ThemeDetailFullLayoutBinding binding;
        public final AppCompatImageView closeButton;

        /**
         * Same lookup chain as the compact layout; i again names the first missing view.
         * cardThemePreview and contentLayout are only checked for presence, and the banner
         * container here is a CardView.
         */
        public ThemeDetailFullActivityBinding(Activity activity) {
            this.activity = activity;
            View inflate = activity.getLayoutInflater().inflate(R.layout.theme_detail_full_activity, null, false);
            int i = R.id.adContainer;
            CardView bannerView = ViewBindings.findChildViewById(inflate, i);
            if (bannerView != null) {
                i = R.id.cardThemePreview;
                RatioCardView cardThemePreview = ViewBindings.findChildViewById(inflate, i);
                if (cardThemePreview != null) {
                    i = R.id.closeIV;
                    AppCompatImageView closeIV = ViewBindings.findChildViewById(inflate, i);
                    if (closeIV != null) {
                        i = R.id.contentLayout;
                        LinearLayout contentLayout = ViewBindings.findChildViewById(inflate, i);
                        if (contentLayout != null) {
                            i = R.id.flToolbar;
                            FrameLayout flToolbar = ViewBindings.findChildViewById(inflate, i);
                            if (flToolbar != null) {
                                i = R.id.iconIV;
                                AppCompatImageView iconIV = ViewBindings.findChildViewById(inflate, i);
                                if (iconIV != null) {
                                    i = R.id.nameTV;
                                    AppCompatTextView nameTV = ViewBindings.findChildViewById(inflate, i);
                                    if (nameTV != null) {
                                        i = R.id.pbDownloadPercent;
                                        ProgressBar pbDownloadPercent = ViewBindings.findChildViewById(inflate, i);
                                        if (pbDownloadPercent != null) {
                                            i = R.id.promotionIV;
                                            AppCompatImageView promotionIV = ViewBindings.findChildViewById(inflate, i);
                                            if (promotionIV != null) {
                                                i = R.id.tvAction;
                                                AppCompatButton tvAction = ViewBindings.findChildViewById(inflate, i);
                                                if (tvAction != null) {
                                                    i = R.id.viewDetailStatus;
                                                    StatusPageView viewDetailStatus = ViewBindings.findChildViewById(inflate, i);
                                                    if (viewDetailStatus != null) {
                                                        this.binding = new ThemeDetailFullLayoutBinding((ConstraintLayout) inflate, bannerView, closeIV, flToolbar, iconIV, nameTV, pbDownloadPercent, promotionIV, tvAction, viewDetailStatus);
                                                        this.closeButton = closeIV;
                                                        return;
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
            String resourceName = inflate.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public final void showIdleState() {
            // Returns before touching any view when the context is null.
            Context context = this.getRoot().getContext();
            if (context == null) {
                return;
            }
            this.binding.iconIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_notif));
            this.binding.promotionIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.keyboard_preview));
            this.binding.nameTV.setText(context.getString(com.kika.modulesystem.R.string.app_name));
            // After the default icon, preview and app name are set, this falls through to the
            // ready state, so the button shows the apply label.
            this.showReadyState();
        }

        @Override
        public final void setOnDownloadClick(Function0<Unit> function) {
            // The button starts disabled; showReadyState, showUnlockState and showDownloadButton
            // (the last also through showDownloadFailed) enable it. A disabled view does not
            // deliver clicks, so taps do nothing until then.
            this.binding.tvAction.setEnabled(false);
            AppCompatButton tvAction = this.binding.tvAction;
            tvAction.setOnClickListener(new FunctionClickListener(v -> {
                function.invoke();
                return Unit.INSTANCE;
            }));
        }

        @Override
        public final void showUnlockState() {
            this.binding.tvAction.setEnabled(true);
            AppCompatButton tvAction = this.binding.tvAction;
            // 0 is View.VISIBLE; the button is enabled, shown and labelled with the unlock string,
            // and the bar is hidden.
            tvAction.setVisibility(0);
            this.binding.tvAction.setText(this.getRoot().getContext().getString(R.string.unlock));
            this.hideProgress();
        }

        @Override
        public final void resetDownloadProgress() {
            // Sets the bar to 0 and hides it with 8, which is View.GONE.
            this.binding.pbDownloadPercent.setProgress(0);
            View pbDownloadPercent = this.binding.pbDownloadPercent;
            pbDownloadPercent.setVisibility(8);
        }

        @Override
        public final void showReadyState() {
            // Enables and shows the button with the apply label and hides the bar.
            this.binding.tvAction.setEnabled(true);
            AppCompatButton tvAction = this.binding.tvAction;
            tvAction.setVisibility(0);

            this.binding.tvAction.setText(this.getRoot().getContext().getString(R.string.apply));
            this.hideProgress();
        }

        @Override
        public final void showDownloadButton() {
            // Enables and shows the button with the download label and hides the bar.
            this.binding.tvAction.setEnabled(true);
            AppCompatButton tvAction = this.binding.tvAction;
            tvAction.setVisibility(0);
            this.binding.tvAction.setText(this.getRoot().getContext().getString(R.string.download));
            this.hideProgress();
        }

        @Override
        public final void setProgress(int progress) {
            // Only the bar moves; this layout has no percent text.
            this.binding.pbDownloadPercent.setProgress(progress);
        }

        @Override
        public final void setLoading(boolean loading) {
            // Loading is handed to the status page view, since this layout has no spinner of its
            // own.
            this.binding.viewDetailStatus.setLoadingVisible(loading);
        }

        @Override
        public final void showError(Function0<Unit> onRetry) {
            // Shows the status view's error state; the retry listener first hides that error and
            // then runs onRetry, so the callback runs with the error already cleared.
            this.binding.viewDetailStatus.setErrorVisible(true);
            this.binding.viewDetailStatus.setRetryListener(() -> {
                this.binding.viewDetailStatus.setErrorVisible(false);
                onRetry.invoke();
                return Unit.INSTANCE;
            });
        }

        @Override
        public final void showAd() {
            CardView cardView = this.binding.adContainer;
            // The card is made visible before the shared ThemeDetailFullAd banner is shown inside
            // it.
            cardView.setVisibility(0);
            AdBanner adBanner = ThemeDetailFullAd.banner;
            CardView cardView2 = this.binding.adContainer;
            adBanner.show(cardView2, this.activity);
        }

        @Override
        public final void showDownloadFailed() {
            // A short toast is followed by showDownloadButton, which enables and shows the button
            // again with the download label.
            Toast.makeText(this.getRoot().getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
            this.showDownloadButton();
        }

        @Override
        public final void showDownloading() {
            // The button is hidden with GONE, so it takes no clicks while the bar, shown with
            // VISIBLE, tracks the download.
            AppCompatButton appCompatButton = this.binding.tvAction;
            appCompatButton.setVisibility(8);
            ProgressBar progressBar = this.binding.pbDownloadPercent;
            progressBar.setVisibility(0);
        }

        @Override
        public final void showDownloadComplete() {
            // Only the bar is hidden; the button stays GONE until a state method shows it again.
            ProgressBar progressBar = this.binding.pbDownloadPercent;
            progressBar.setVisibility(8);
        }

        @Override
        public final ConstraintLayout getRoot() {
            ConstraintLayout root = this.binding.rootView;
            return root;
        }

        @Override
        public final ImageView getCloseButton() {
            return this.closeButton;
        }

        @Override
        public final void bindTheme(Theme theme) {
            // Prefer the push icon, then the theme icon, then the compressed preview.
            String str = theme.pushIcon;

            if (str != null) {
                if (str.length() == 0) {
                    str = theme.icon;
                }
                if (str == null) {
                    str = theme.previewCompress;
                }
            } else {
                str = theme.previewCompress;
            }
            // circleCrop makes the icon round here, unlike in the compact layout.
            Glide.with(this.binding.iconIV).load(str).circleCrop().into(this.binding.iconIV);
            Glide.with(this.binding.promotionIV).load(theme.preview).placeholder(R.drawable.promotion_theme_placeholder).into(this.binding.promotionIV);
            // nameTV gets the author's name, or "" when the author or the name is null.
            Designer author = theme.author;
            String name;
            // name is assigned inside the condition after the author null check passes, so
            // author.name is read only when an author exists.
            if (author == null || (name = author.name) == null) {
                name = "";
            }
            this.binding.nameTV.setText(name);
        }

        public final void hideProgress() {
            // This layout's progress display is only the bar, so hiding it with GONE is enough.
            View pbDownloadPercent = this.binding.pbDownloadPercent;
            pbDownloadPercent.setVisibility(8);
        }
    }
}
