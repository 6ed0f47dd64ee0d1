/*
 * Robolectric tests of the splash screen's timing and exits. Each test builds SplashActivity
 * through start, which first hooks shownCounter onto the shared splash placement. It then advances
 * the main looper with idle in measured slices and checks the loading bar, toasts, the started
 * activity and icon translations at set times. Because idle leaves the clock exactly at the end of
 * its slice, successive calls add up to a known elapsed time. After every test, removeCounter
 * undoes the listener that start added.
 */
package ui.splash;

import static home.HomeTestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.bralerix.ui.WebViewActivity;
import com.ikeyboard.theme.sports.racing.car.R;

import ads.AdListener;
import ads.AdPlacements;
import ads.AdSdk;
import databinding.SplashFragmentBinding;
import home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashFragmentTest {
    /**
     * Counts the splash placement's onAdShown calls in adsShown. It is held in one field so that
     * removeCounter detaches the same listener object that start added.
     */
    private final AdListener shownCounter = new AdListener() {
        @Override
        public void onAdShown(String oid) {
            adsShown++;
        }
    };
    private int adsShown;
    private SplashActivity activity;
    private SplashFragmentBinding binding;

    /**
     * AdPlacements.INSTANCE outlives each test object, so without this step every test's counter
     * would stay attached to the shared splash placement.
     */
    @After
    public void removeCounter() {
        AdPlacements.INSTANCE.getSplash().removeListener(shownCounter);
    }

    /**
     * The counter is attached before the activity is built, so a show that happens during creation
     * is counted too.
     */
    private void start(Intent intent) {
        AdPlacements.INSTANCE.getSplash().addListener(shownCounter);
        // Not made visible: drawing the window would run the clock on past the splash.
        activity = Robolectric.buildActivity(SplashActivity.class, intent).create().start().postCreate(null).resume().get();
        binding = ((SplashFragment) activity.getSupportFragmentManager().findFragmentById(R.id.splash_container)).binding;
    }

    /** Runs the main looper's tasks due in the next millis, one by one (idleFor runs past the splash's animations). */
    private static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        // A zero next-task time is taken as an empty queue. The condition is checked again after
        // every task, so tasks posted by a run task also run if they are due by end. Example: at
        // t=1000 with tasks at 1070 and 1140, idle(100) runs only the 1070 task.
        while (!looper.getNextScheduledTaskTime().isZero() && looper.getNextScheduledTaskTime().toMillis() <= end) {
            looper.runOneTask();
        }
        // Moves the clock the rest of the way to end (1100 in the example), so the next idle
        // starts exactly where this one stopped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
    }

    /** The bar moves one step per interval: ten steps in ten intervals (give or take the first). */
    private void assertStepsEvery(long interval) {
        // Example: an interval of 70 idles 700 ms and accepts progress from 9 to 11.
        idle(10 * interval);
        assertEquals(10, binding.loadingPB.getProgress(), 1);
    }

    @Test
    public void online_stepsEvery70ms_thenAfter1sTheAdShowsAndItsCloseOpensTheMainScreen() {
        // Read before start, so the 1 s checked below counts from before the activity was built.
        long started = SystemClock.uptimeMillis();
        start(null);
        assertTrue(logged("splash_normal show"));
        // By the end of start, the splash activity is the one bound to AdSdk.
        assertEquals(activity, AdSdk.INSTANCE.getActivity().get());
        assertTrue(AdPlacements.INSTANCE.getSplash().isLoaded());
        assertStepsEvery(70);
        assertNull(ShadowToast.getLatestToast());
        // Runs to 980 ms after started; at that point no ad has been shown and no activity has
        // been started.
        idle(started + 980 - SystemClock.uptimeMillis());
        assertEquals(0, adsShown);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 40 ms more reaches 1020 ms, so the switch to the ad and MainActivity falls between 980
        // and 1020 ms.
        idle(40);
        assertEquals(100, binding.loadingPB.getProgress());
        assertEquals(View.GONE, binding.progressTV.getVisibility());
        assertEquals(1, adsShown);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offline_stepsEvery30ms_andTellsThereIsNoNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(null);
        assertStepsEvery(30);
        assertEquals(activity.getString(R.string.out_of_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataExtraOpensThePartnerEntryInsteadOfTheMainScreen() {
        start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("data", "https://partner.example/push"));
        idle(1000);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://partner.example/push", intent.getStringExtra("url"));
        // The WebViewActivity intent was already taken by the call above, so null here means the
        // main screen was not started as well.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /**
     * Copies the icons' translationY values in array order, so early, later and ended line up by
     * index.
     */
    private static float[] translations(View[] icons) {
        float[] values = new float[icons.length];
        for (int i = 0; i < icons.length; i++) {
            values[i] = icons[i].getTranslationY();
        }
        return values;
    }

    @Test
    public void iconsAnimateUntilLoadingEnds() {
        start(null);
        // The fourth icon starts only at 1 s, when loading here has already ended.
        View[] icons = {binding.keyboardIV, binding.wallpaperIV, binding.snsIV};
        // Samples at 100 ms and at 700 ms after start; each icon must move by more than 0.01
        // between the two.
        idle(100);
        float[] early = translations(icons);
        idle(600);
        float[] later = translations(icons);
        for (int i = 0; i < icons.length; i++) {
            assertNotEquals("icon " + i + " moves", early[i], later[i], 0.01f);
        }
        // Loading has ended at 1100 ms. The translations taken then must stay exactly equal 500 ms
        // later, since Arrays.equals compares floats exactly.
        idle(400);
        assertEquals(100, binding.loadingPB.getProgress());
        float[] ended = translations(icons);
        idle(500);
        assertTrue(Arrays.equals(ended, translations(icons)));
    }
}
