/*
 * Drives RateDialog through a plain Robolectric activity. The tests check star selection, the OK
 * button's enabling, and the three routes out of the dialog: the store page at 5 stars, the
 * feedback page and then mail below 5, and close, back or cancel. The listener given to show
 * receives one boolean per finished dialog, and the test appends each one to results. tryShow adds
 * the gate on keyboard state and a once-only record kept outside the instance.
 */
package rating;

import static com.bralerix.ui.settings.ScreenTestSupport.eventsLogged;
import static com.bralerix.ui.settings.ScreenTestSupport.setKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> results = new ArrayList<>();
    private Activity activity;
    private RateDialog rateDialog;

    @Before
    public void setUp() {
        // Starts each test with the keyboard enabled, so that open can always display the dialog.
        setKeyboard(true, true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rateDialog = new RateDialog(activity);
    }

    private void open() {
        // Every value the dialog reports goes into results, so each test can check both the number
        // and the order of outcomes.
        rateDialog.show(activity, results::add);
    }

    private void click(int id) {
        rateDialog.dialog.findViewById(id).performClick();
    }

    /** Shown once per preferences store, and only while the keyboard is enabled. */
    @Test
    public void tryShowOnceAndOnlyWhileKeyboardEnabled() {
        setKeyboard(false, false);
        // While the keyboard is disabled, tryShow returns false and never creates the dialog.
        assertFalse(rateDialog.tryShow(activity, null));
        assertNull(rateDialog.dialog);
        setKeyboard(true, false);
        assertTrue(rateDialog.tryShow(activity, null));
        assertTrue(rateDialog.dialog.isShowing());
        // A fresh instance still refuses, so the record that the dialog was shown lives outside
        // the RateDialog object.
        assertFalse(new RateDialog(activity).tryShow(activity, null));
    }

    /** Stars select 1 to 5, other values are clamped, and OK is disabled at 0. */
    @Test
    public void starsSelectAndRatingIsClamped() {
        open();
        assertFalse(rateDialog.okButton.isEnabled());
        click(R.id.rating_star3);
        assertEquals(3, rateDialog.rating);
        assertTrue(rateDialog.stars[2].isSelected());
        assertFalse(rateDialog.stars[3].isSelected());
        assertTrue(rateDialog.okButton.isEnabled());
        // setRating clamps its argument: 7 becomes 5 and selects the last star, and -1 becomes 0,
        // which clears the stars and disables OK.
        rateDialog.setRating(7);
        assertEquals(5, rateDialog.rating);
        assertTrue(rateDialog.stars[4].isSelected());
        rateDialog.setRating(-1);
        assertEquals(0, rateDialog.rating);
        assertFalse(rateDialog.stars[0].isSelected());
        assertFalse(rateDialog.okButton.isEnabled());
    }

    /** OK at 5 opens the store page with the referrer and a 22-character suffix. */
    @Test
    public void fiveStarsOpenStore() {
        open();
        click(R.id.rating_star5);
        click(R.id.btn_ok);
        Intent intent = shadowOf(app).getNextStartedActivity();
        String url = intent.getData().toString();
        String prefix = "https://play.google.com/store/apps/details?id=" + app.getPackageName()
                + "&referrer=utm_source%3Dtheme_theme_rate%26utm_medium%3Dorganic%26utm_term%3Dwallpaper+locker%26utm_content%3D"
                + app.getPackageName() + "&pcampaignid=APPU_1_";
        assertTrue(url, url.startsWith(prefix));
        // Only the suffix's length and its letters and digits are checked, not its value.
        assertTrue(url, url.substring(prefix.length()).matches("[a-zA-Z0-9]{22}"));
        assertEquals(List.of(true), results);
        assertFalse(rateDialog.dialog.isShowing());
    }

    /** Below 5 fades to the feedback page; its close logs that page, its OK mails the feedback address. */
    @Test
    public void lowRatingGoesToFeedbackThenMail() {
        for (int last : new int[] {R.id.ic_delete, R.id.btn_ok}) {
            results.clear();
            open();
            click(R.id.rating_star2);
            click(R.id.btn_ok);
            // Advances the main looper by 500 ms so that the fade to the feedback page finishes
            // before its views are checked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            assertEquals(View.GONE, rateDialog.starLayout.getVisibility());
            assertEquals(app.getString(R.string.rate_feedback_title), rateDialog.rateTitle.getText().toString());
            assertTrue(rateDialog.dialog.isShowing());
            // Leaving the star page reports nothing; a result comes only when the feedback page is
            // closed.
            assertTrue(results.isEmpty());
            click(last);
        }
        // results is cleared on each pass, so only the OK pass's false remains at the end. Only
        // the close pass logs the feedback-page event.
        assertEquals(1, eventsLogged("theme_rate_dialog close_back_click {back_dialog=feedback}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:" + app.getString(R.string.email), intent.getData().toString());
        assertEquals(List.of(false), results);
    }

    /** Close, back and cancel report false and log the open page; a null listener is allowed. */
    @Test
    public void closeBackAndCancelReportFalse() {
        open();
        click(R.id.ic_delete);
        assertFalse(rateDialog.dialog.isShowing());
        assertEquals(1, eventsLogged("theme_rate_dialog close_back_click {back_dialog=rate}"));

        open();
        // Both the down and the up event are sent, since the dialog reacts to a complete back key
        // press.
        rateDialog.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rateDialog.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(rateDialog.dialog.isShowing());

        open();
        rateDialog.dialog.cancel();
        // Idling delivers the cancel callback, which reports the third false.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false, false, false), results);

        rateDialog.show(activity, null);
        click(R.id.ic_delete);
        assertFalse(rateDialog.dialog.isShowing());
        // Four rate-page logs: one each from the close, back and cancel above, plus this close
        // with a null listener.
        assertEquals(4, eventsLogged("theme_rate_dialog close_back_click {back_dialog=rate}"));
    }
}
