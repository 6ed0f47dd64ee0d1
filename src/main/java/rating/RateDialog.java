/*
 * Shows a five-star rating dialog, gated by a stored flag and a settings check. tryShow asks
 * shouldShow, builds the dialog with show, then stores the flag and logs the show event; calling
 * show directly skips the gate. The view fields, rating, source and listener are filled by show
 * and setRating. They are read by RateDialogClickListener, which drives the rest of the flow, and
 * by the two static logging helpers.
 */
package rating;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.plugin.manager.App;

import com.bralerix.event.app.AppEventLogger;


import preferences.PreferencesProvider;

import settings.SettingsState;

public final class RateDialog {

    public SharedPreferences prefs;

    public Dialog dialog;
    public TextView okButton;

    public View rootLayout;
    public View starLayout;
    public TextView rateTitle;
    public ImageView[] stars;
    /**
     * Set by the click listener to record which exit was taken, and read by logCloseClick; null
     * until then.
     */
    public String source;

    /**
     * Number of selected stars, kept between 0 and stars.length by setRating.
     */
    public int rating;
    public RateDialogListener listener;

    public RateDialog(@NonNull Context context) {
        this.prefs = PreferencesProvider.get(context);
    }

    public static void logStarClick(RateDialog rateDialog) {
        AppEventLogger.EventParams params = new AppEventLogger.EventParams();
        params.put("star", String.valueOf(rateDialog.rating));
        AppEventLogger.logEvent(App.getContext(), "theme_rate_dialog", "star_click", params);
    }

    public static void logCloseClick(RateDialog rateDialog) {
        AppEventLogger.EventParams params = new AppEventLogger.EventParams();
        // A visible star layout means the close happened on the rating stage, and a hidden one
        // means the feedback stage.
        params.put("back_dialog", rateDialog.starLayout.getVisibility() == View.VISIBLE ? "rate" : "feedback");
        AppEventLogger.logEvent(App.getContext(), "theme_rate_dialog", "close_back_click", params);
        AppEventLogger.EventParams sourceParams = new AppEventLogger.EventParams();
        sourceParams.put("source", rateDialog.source);
        AppEventLogger.logEvent(App.getContext(), "themeapk_homepage", "show", sourceParams);
        AppEventLogger.logEvent(App.getContext(), "main_page", "apply_page_show", sourceParams);
    }

    public final boolean tryShow(Context context, RateDialogListener dialogListener) {
        if (shouldShow()) {
            show(context, dialogListener);
            // The flag is written only after the dialog is shown, so a later tryShow returns false
            // whatever the user does.
            this.prefs.edit().putBoolean("com.kikatech.theme.shared.preference.key.RATE", true).apply();
            AppEventLogger.logEvent(context, "theme_rate_dialog", "rate_dialog_show");
            return true;
        }
        return false;
    }

    public final void show(Context context, final RateDialogListener dialogListener) {
        // Dismisses an earlier dialog so repeated calls never leave two on screen; every view
        // field is then rebound to the new layout.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.listener = dialogListener;
        this.dialog = new Dialog(context, R.style.MyDialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_guide_install_new, null);
        this.dialog.setContentView(inflate);
        this.dialog.setOnKeyListener(new RateDialogKeyListener(this));
        this.rootLayout = inflate.findViewById(R.id.root_layout);
        this.rateTitle = (TextView) inflate.findViewById(R.id.rate_title);
        this.starLayout = inflate.findViewById(R.id.rating_star_layout);
        this.okButton = (TextView) inflate.findViewById(R.id.btn_ok);
        this.stars = new ImageView[5];
        this.stars[0] = inflate.findViewById(R.id.rating_star1);
        this.stars[1] = inflate.findViewById(R.id.rating_star2);
        this.stars[2] = inflate.findViewById(R.id.rating_star3);
        this.stars[3] = inflate.findViewById(R.id.rating_star4);
        this.stars[4] = inflate.findViewById(R.id.rating_star5);
        RateDialogClickListener rateDialogClickListener = new RateDialogClickListener(this);
        this.okButton.setOnClickListener(rateDialogClickListener);
        inflate.findViewById(R.id.ic_delete).setOnClickListener(rateDialogClickListener);
        for (ImageView imageView : this.stars) {
            imageView.setOnClickListener(rateDialogClickListener);
        }
        // Starts with no stars selected, which also disables the OK button.
        setRating(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new CancelListener());
        dialog.show();
    }

    public final boolean shouldShow() {
        return !this.prefs.getBoolean("com.kikatech.theme.shared.preference.key.RATE", false) &&
                SettingsState.isEnabled(App.getContext());
    }

    public final void setRating(int rating) {
        TextView textView = this.okButton;
        if (textView != null) {
            // Uses the raw argument, so the button state is set even when no stars exist yet.
            textView.setEnabled(rating > 0);
        }
        if (this.stars == null || this.stars.length == 0) {
            // Without stars, for example before show, the stored rating is left unchanged.
            return;
        }
        int length = this.stars.length;
        // Clamps the request: with five stars, 7 becomes 5 and all five are selected, while -2
        // becomes 0 and none are.
        int max = Math.max(0, Math.min(rating, length));
        for (int i = 0; i < length; i++) {
            this.stars[i].setSelected(i < max);
        }
        this.rating = max;
    }
}
