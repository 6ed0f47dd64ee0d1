/*
 * Robolectric tests that start the about screen and check what it shows, which intents its buttons
 * start, and which analytics lines it writes. Each test builds a fresh activity with start(),
 * clicks views by id, and reads started intents back from the activity's shadow, which hands them
 * out one at a time in start order. The version button depends on timing, so tap spacing is driven
 * by advancing the main looper's clock with idle() instead of waiting in real time. Logged events
 * and the device info are read from ShadowLog by tag, and the copied text is read from the system
 * clipboard.
 */
package com.bralerix.ui.settings;

import static com.bralerix.ui.settings.ScreenTestSupport.eventsLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.ui.DeveloperOptionsActivity;
import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Passes an explicit intent to the controller, and setup() runs create, start and resume, so
     * the layout is inflated and the page-view event has already been logged when this returns.
     */
    private AboutActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
    }

    /**
     * Moves the main looper's clock forward by exactly this many milliseconds and runs whatever
     * falls due, including delayed resets of the tap counter.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void showsTitleAndVersionLogsPageViewAndBackFinishes() {
        AboutActivity activity = start();
        assertEquals("Sports Racing Car Keyboard Version",
                ((TextView) activity.findViewById(R.id.version_text_tv)).getText().toString());
        assertEquals("9.3.4_1221(0)", ((TextView) activity.findViewById(R.id.version_num_tv)).getText().toString());
        // The page-view line must be logged exactly once per start, not once per lifecycle step.
        assertEquals(1, eventsLogged("about show page"));
        // The toolbar's navigation button stands in for the up arrow; clicking it must finish the
        // activity.
        ScreenTestSupport.navigationButton(activity.findViewById(R.id.toolBar)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingAndUpdateOpenTheStorePageAndLogTheClickType() {
        AboutActivity activity = start();
        // Rating and update both open the same store page, built from the running package name, so
        // the test derives it instead of hard-coding it.
        String page = "market://details?id=" + activity.getPackageName();
        activity.findViewById(R.id.about_rating_btn).performClick();
        Intent rating = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rating.getAction());
        assertEquals(page, rating.getDataString());
        assertEquals(1, eventsLogged("about mark_comment item"));
        activity.findViewById(R.id.about_update_btn).performClick();
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(1, eventsLogged("about update item"));
    }

    @Test
    public void privacyOpensItsUrlAndWithoutAnAppTheScreenStaysUp() {
        AboutActivity activity = start();
        activity.findViewById(R.id.ll_privacy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://privacy-policy.example/privacy-policy-en.html", intent.getDataString());

        // With activity checking on, Robolectric throws ActivityNotFoundException when no app
        // resolves the intent; the screen must absorb that, start nothing and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ll_privacy).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tenQuickVersionTapsLogAndCopyTheDeviceInfo() {
        // Makes the AppDevInfo tag loggable at ERROR level before the screen starts; the assertion
        // on that tag's first log entry relies on the entry being recorded.
        ShadowLog.setLoggable("AppDevInfo", Log.ERROR);
        AboutActivity activity = start();
        View version = activity.findViewById(R.id.about_version_btn);
        // Nine taps spaced 400 ms apart, each under the 500 ms limit shown in the next test, keep
        // the count climbing without triggering the copy.
        for (int i = 0; i < 9; i++) {
            version.performClick();
            idle(400);
        }
        assertFalse(clipboard().hasPrimaryClip());
        // The tenth quick tap triggers the copy, then the counter goes back to zero, as the final
        // assertion checks.
        version.performClick();

        String info = clipboard().getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(info, info.startsWith("PackageName = com.ikeyboard.theme.sports.racing.car\nDeviceUID = "));
        // (?s) lets .* cross newlines; the token part expects 36 hex digits and dashes, followed
        // further on by the channel and an SDK line.
        assertTrue(info, info.matches("(?s).*FCM Token = [0-9a-f-]{36}\n.*Channel = google_play\n.*SDK .*"));
        assertEquals("device info: " + info, ShadowLog.getLogsForTag("AppDevInfo").get(0).msg);
        assertEquals(0, activity.versionTapCount);
    }

    @Test
    public void aPauseOverHalfASecondResetsTheTapCount() {
        ShadowLog.setLoggable("AppDevInfo", Log.ERROR);
        AboutActivity activity = start();
        View version = activity.findViewById(R.id.about_version_btn);
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        // 501 ms is just past the pause limit, so the five earlier taps are dropped and the count
        // restarts from zero.
        idle(501);
        assertEquals(0, activity.versionTapCount);
        for (int i = 0; i < 9; i++) {
            version.performClick();
        }
        assertFalse(clipboard().hasPrimaryClip());
        // After the reset, nine taps leave the count at nine, one short of the copy, so the
        // clipboard stays empty.
        assertEquals(9, activity.versionTapCount);
    }

    @Test
    public void developerOptionsRowOnlyWithThePreferenceAndItOpensTheScreen() {
        ViewGroup container = start().findViewById(R.id.container);
        // Without the preference the container holds four rows; the developer row is only added as
        // a fifth child at index 4.
        assertEquals(4, container.getChildCount());

        // commit() writes synchronously before the second start(), so onCreate reads the flag as
        // true.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_developer_options", true).commit();
        AboutActivity activity = start();
        container = activity.findViewById(R.id.container);
        TextView row = (TextView) container.getChildAt(4);
        assertEquals("Developer Options", row.getText().toString());
        row.performClick();
        assertEquals(DeveloperOptionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
