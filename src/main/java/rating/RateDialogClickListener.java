/*
 * Handles every click in the rating dialog by reading and writing the RateDialog it is given. A
 * star click stores that rating and logs it, and the close icon dismisses the dialog, reports
 * false and logs the close. OK has two stages. On the star stage, a five-star rating dismisses the
 * dialog, reports true and opens the app's store page, while a lower rating fades the dialog into
 * a feedback stage. On the feedback stage, OK dismisses the dialog, reports false and opens an
 * email compose screen.
 */
package rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.plugin.manager.App;

import com.bralerix.event.app.AppEventLogger;


import java.util.ArrayList;
import java.util.Random;

public final class RateDialogClickListener implements View.OnClickListener {
    /**
     * The same listener instance is attached to OK, close and every star, so all of them act on
     * this one dialog.
     */
    private final RateDialog dialog;

    public RateDialogClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!(v.getId() == R.id.btn_ok)) {
            if (!(v.getId() == R.id.ic_delete)) {
                switch (v.getId()) {
                    case R.id.rating_star1:
                        dialog.setRating(1);
                        break;
                    case R.id.rating_star2:
                        dialog.setRating(2);
                        break;
                    case R.id.rating_star3:
                        dialog.setRating(3);
                        break;
                    case R.id.rating_star4:
                        dialog.setRating(4);
                        break;
                    case R.id.rating_star5:
                        dialog.setRating(5);
                        break;
                    default:
                        // Clicks from any other view are ignored and nothing is logged.
                        return;
                }
                RateDialog.logStarClick(dialog);
                return;
            }
            if (this.dialog.dialog != null) {
                this.dialog.dialog.dismiss();
            }
            if (this.dialog.listener != null) {
                this.dialog.listener.onResult(false);
            }
            RateDialog.logCloseClick(this.dialog);
            return;
        }
        // The star layout's visibility is what tells the two OK stages apart; setRating keeps OK
        // disabled until a star is picked.
        if (this.dialog.starLayout.getVisibility() == View.VISIBLE) {
            if (this.dialog.rating == 5) {
                if (this.dialog.dialog != null) {
                    this.dialog.dialog.dismiss();
                }
                // Marks the store exit for logCloseClick.
                this.dialog.source = "gp";
                if (this.dialog.listener != null) {
                    this.dialog.listener.onResult(true);
                }
                Context appContext = App.getContext();
                Context context = App.getContext();
                StringBuilder urlBuilder = new StringBuilder("https://play.google.com/store/apps/details?id=");
                urlBuilder.append(context.getPackageName());
                urlBuilder.append("&referrer=utm_source%3Dtheme_theme_rate%26utm_medium%3Dorganic%26utm_term%3Dwallpaper+locker%26utm_content%3D");
                urlBuilder.append(context.getPackageName());
                urlBuilder.append("&pcampaignid=APPU_1_");
                // Random 22-character suffix for the campaign id
                StringBuilder suffix = new StringBuilder();
                Random random = new Random();
                byte[] bytes = {0};
                for (int i = 0; i < 22; i++) {
                    // Draws a value from 0 to 61; an index past the end of the character list is
                    // replaced by 0, so a shorter list repeats its first entry more often.
                    int index = random.nextInt(62);
                    ArrayList<Byte> chars = RandomChars.CHARS;
                    if (index >= chars.size()) {
                        index = 0;
                    }
                    bytes[0] = chars.get(index).byteValue();
                    suffix.append(new String(bytes));
                }
                urlBuilder.append(suffix.toString());
                String url = urlBuilder.toString();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // Targets the store app's own browser activity first; if that fails for any
                    // reason, the same URL is retried as a plain view intent that any handler may
                    // take.
                    intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    // A new task is required because the intent starts from the application
                    // context rather than an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent2);
                    } catch (Exception e2) {
                        // If neither intent starts, the failure is only printed and the dialog
                        // stays dismissed.
                        e2.printStackTrace();
                    }
                }
            } else {
                // Fades the whole dialog out over 100 ms, swaps the stars for the feedback title
                // and button text, then fades back in, so the next OK click takes the feedback
                // branch.
                this.dialog.rootLayout.animate().alpha(0.0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        dialog.starLayout.setVisibility(View.GONE);
                        dialog.rateTitle.setText(R.string.rate_feedback_title);
                        dialog.okButton.setText(R.string.rate_feedback_btn);
                        // The fade-in drops this listener, else its end would start it again.
                        dialog.rootLayout.animate().setListener(null).alpha(1.0f).setDuration(100).start();
                    }
                }).start();
            }
            AppEventLogger.EventParams params = new AppEventLogger.EventParams();
            params.put("star", String.valueOf(this.dialog.rating));
            // Logged for both star-stage outcomes: after the store launch, or once the fade has
            // only been started.
            AppEventLogger.logEvent(App.getContext(), "theme_rate_dialog", "star_btn_click", params);
            return;
        }
        if (this.dialog.dialog != null) {
            this.dialog.dialog.dismiss();
        }
        if (this.dialog.listener != null) {
            this.dialog.listener.onResult(false);
        }
        try {
            // source is set before the intent is built, so it is recorded even if no email app is
            // found.
            this.dialog.source = "email";
            Uri uri = Uri.parse("mailto:" + App.getContext().getResources().getString(R.string.email));
            // A SENDTO intent with a mailto address goes to email apps; when none can start it, a
            // toast is shown instead.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.putExtra("android.intent.extra.SUBJECT", "Feedback");
            intent.putExtra("android.intent.extra.TEXT", "");
            App.getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(App.getContext(), "There is no email client in your app!", Toast.LENGTH_SHORT).show();
        }
        AppEventLogger.EventParams params = new AppEventLogger.EventParams();
        params.put("star", String.valueOf(this.dialog.rating));
        // Logged whether or not the email screen opened.
        AppEventLogger.logEvent(App.getContext(), "theme_rate_dialog", "feedback_btn_click", params);
    }
}
