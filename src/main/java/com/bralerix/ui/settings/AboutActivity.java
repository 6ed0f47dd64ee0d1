/*
 * Shows the About screen: it fills in the app title and a fixed version string, sends the rating,
 * update, version and privacy rows to one click handler, and adds a developer-options row when a
 * saved preference is set. Each tap on the version row is counted in versionTapCount, and each
 * counted tap reposts resetTapCountTask on handler 500 ms later; onStop removes any pending post.
 * The tap that finds the count at 9 sets it back to zero and builds a block of device, build and
 * messaging-token details, which is logged and copied to the clipboard only when its log tag is
 * enabled. Only the rating and update clicks reach the analytics event at the end of onClick.
 */
package com.bralerix.ui.settings;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.event.app.AppEventLogger;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.DeveloperOptionsActivity;

import navigation.BackClickListener;

import device.DeviceInfo;

import util.DimensionUtils;

import helper.StoreHelper;
import screen.WindowHelper;

import utils.SystemInfo;
import utils.PrefUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    public static final int TAP_COUNT_RESET = 0;

    public LinearLayoutCompat contentContainer;
    /**
     * Raised by one on each version-row tap that finds it below 9, and set back to 0 when a tap
     * finds it at 9.
     */
    public int versionTapCount = 0;

    public final Handler handler = new Handler();
    /**
     * Removed and then posted on handler 500 ms after each counted tap, so at most one post is
     * pending; onStop also removes it.
     */
    public final TapCountResetTask resetTapCountTask = new TapCountResetTask(this, 5);

    /**
     * get current app view rootView
     *
     * @return rootView
     */
    @Override
    public final View getRootLayout() {
        return this.findViewById(R.id.root_layout);
    }

    /**
     * get the page Name
     *
     * @return string
     */
    @Override
    public final String getScreenName() {
        return null;
    }

    @Override
    public final void applyWindowStyle() {
        WindowHelper.applyWindowStyle(this);
    }

    @SuppressLint({"SetTextI18n", "WrongViewCast"})
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolBar = findViewById(R.id.toolBar);
        toolBar.setNavigationOnClickListener(new BackClickListener(this, 4));

        contentContainer = findViewById(R.id.container);
        LinearLayout rlRating = findViewById(R.id.about_rating_btn);
        LinearLayout rlUpdate = findViewById(R.id.about_update_btn);
        LinearLayout rlVersion = findViewById(R.id.about_version_btn);
        TextView versionNumber = findViewById(R.id.version_num_tv);
        TextView versionTextTv = findViewById(R.id.version_text_tv);
        // Joins the app name and the version label with a single space, using positional format
        // arguments.
        String title = String.format("%1$s %2$s", getString(com.kika.modulesystem.R.string.app_name),
                getString(R.string.about_version_txt));
        versionTextTv.setText(title);
        // Shows the fixed version name followed by the version code in parentheses; with code 0
        // this reads "9.3.4_1221(0)".
        versionNumber.setText(String.format("%1$s(%2$s)", "9.3.4_1221", String.valueOf(0)));
        // All four rows share this activity as their listener, and onClick tells them apart by
        // view id.
        rlRating.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);
        // The extra row is built in code only when "pref_developer_options" is stored as true; the
        // default is false, so without the stored flag the row is never added.
        if (PrefUtils.getBoolean("pref_developer_options", false)) {
            AppCompatTextView tvDeveloperOption = new AppCompatTextView(this);
            tvDeveloperOption.setText("Developer Options");
            LinearLayoutCompat.LayoutParams params1 = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            tvDeveloperOption.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            // Sets a minimum height of 56 dp and 16 dp of padding on every side, each converted to
            // pixels for the current screen density.
            tvDeveloperOption.setMinHeight(DimensionUtils.dpToPx(this, 56.0F));
            final int padding = DimensionUtils.dpToPx(this, 16.0F);
            tvDeveloperOption.setPadding(padding, padding, padding, padding);
            contentContainer.addView(tvDeveloperOption, params1);

            tvDeveloperOption.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // The intent is built from the application context but started by the
                    // activity; SINGLE_TOP reuses a DeveloperOptionsActivity already at the top of
                    // the stack instead of stacking another.
                    Context context = v.getContext().getApplicationContext();
                    Intent intent = new Intent(context, DeveloperOptionsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    AboutActivity.this.startActivity(intent);
                }
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the store or the browser logs another showing.
        AppEventLogger.logEvent(this, "about", "show", "page");
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removing the pending post here keeps resetTapCountTask from running while the screen is
        // stopped.
        handler.removeCallbacks(resetTapCountTask);
    }

    @Override
    public void onClick(View v) {
        // item and type feed the single analytics call at the end; only the rating and update
        // branches fall through to it, and every other branch returns early.
        String item = "item";
        String type = "";
        if (v.getId() == R.id.about_rating_btn) {
            type = "mark_comment";
            StoreHelper.openStore(this);
        } else if (v.getId() == R.id.about_update_btn) {
            type = "update";
            StoreHelper.openStore(this);
        } else if (v.getId() == R.id.about_version_btn) {
            // Because the count starts at 0, the tap that finds it at 9 is the tenth counted tap;
            // it resets the count and shows the details instead of counting further.
            if (versionTapCount == 9) {
                versionTapCount = 0;
                String deviceInfo = null;
                try {
                    // The token task may not have finished yet; then no token is shown.
                    FirebaseMessaging.Task<String> token = FirebaseMessaging.getInstance().getToken();
                    // The token appears only if its task has already succeeded; otherwise string
                    // concatenation writes the line as "FCM Token = null".
                    deviceInfo = "PackageName = com.ikeyboard.theme.sports.racing.car\n" +
                            "DeviceUID = " + DeviceInfo.getDeviceUid() + "\n" +
                            "FCM Token = " + (token.isSuccessful() ? token.getResult() : null) + "\n" +
                            "Version = 9.3.4_1221\n" +
                            "VersionCode = 0\n" +
                            "Channel = " + DeviceInfo.channel + "\n" +
                            "Kola SDKVersion = 7.3.0.0\n" +
                            "Kola AppKey = " + DeviceInfo.kolaAppKey + "\n" +
                            SystemInfo.getInfo() + "\n";
                    // Logging and the clipboard copy happen only when the "AppDevInfo" tag is
                    // loggable at ERROR level; otherwise the built text is dropped.
                    if (Log.isLoggable("AppDevInfo", Log.ERROR)) {
                        Log.e("AppDevInfo", "device info: " + deviceInfo);
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, deviceInfo);
                        clipboard.setPrimaryClip(clip);
                    }
                } catch (Throwable throwable) {
                    // Any failure while building, logging or copying is printed, and the tap still
                    // ends without an analytics event.
                    throwable.printStackTrace();
                }
                return;
            } else {
                versionTapCount++;
                // Removing before posting restarts the 500 ms delay on every tap instead of
                // keeping the earlier deadline.
                handler.removeCallbacks(resetTapCountTask);
                handler.postDelayed(resetTapCountTask, 500);
                return;
            }
        } else if (v.getId() == R.id.ll_privacy) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = "https://privacy-policy.example/privacy-policy-en.html";
                intent.setData(Uri.parse(url));
                // NEW_TASK opens the viewer in its own task; if no app can handle the view intent,
                // the exception is printed and nothing opens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else {
            return;
        }
        AppEventLogger.logEvent("about", type, item, null, null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button finishes with any shared-element return transition, and the call to
            // super still runs afterwards.
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }
}
