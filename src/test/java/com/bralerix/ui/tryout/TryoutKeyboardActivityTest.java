/*
 * Robolectric tests for TryoutKeyboardActivity. Each test builds the activity from an intent made
 * by its factory or by newIntent, runs the main looper, and then checks several things: the
 * toolbar title, whether the preview is visible, the tryoutType read from the intent, and side
 * effects in other places. Those places are the SetupRepository singleton, the input method
 * shadow, dialogs, the ad singletons' listeners and the event log. Themes are staged before start
 * in one of two ways: as packages installed on the shadow package manager, or as theme.json files
 * under the app's files directory. When files are written, repository.reset() is called before any
 * lookup of them. Every test starts from setKeyboard(false, false), and tests that need the other
 * state switch to setKeyboard(true, true) themselves.
 */
package com.bralerix.ui.tryout;

import static com.bralerix.ui.settings.ScreenTestSupport.setKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.data.model.keyboard.TryoutKeyboardTitle;
import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ads.AdListener;
import apktheme.ApkTheme;
import customtheme.CustomTheme;
import databinding.TryoutKeyboardActivityBinding;
import downloadtheme.DownloadTheme;
import packads.PackExitAd;
import packtheme.PackTheme;
import setup.SetupInfo;
import setup.SetupRepository;
import themeads.ThemeResumeAd;

@RunWith(RobolectricTestRunner.class)
public class TryoutKeyboardActivityTest {
    /**
     * The Robolectric application for the current test; the activity sees the packages installed
     * on its package manager and the files written under its files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A process-wide singleton shared by the activity and the tests, so a theme the activity makes
     * current is visible to the asserts that follow; tests call reset() after writing theme files
     * and before looking them up.
     */
    private final SetupRepository repository = SetupRepository.Holder.INSTANCE;

    @Before
    public void setUp() {
        // Runs before each test so every case begins from the same keyboard state, set through the
        // helper shared with the settings screen tests.
        setKeyboard(false, false);
    }

    /**
     * The activity hands back its binding as a general type, and the cast gives typed access to
     * the toolbar, preview, list and input views.
     */
    private static TryoutKeyboardActivityBinding binding(TryoutKeyboardActivity activity) {
        return (TryoutKeyboardActivityBinding) activity.getBinding();
    }

    /**
     * Advances the paused main looper's clock by the given time and runs whatever falls due, which
     * is how tests observe delayed posts such as the focus step.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private TryoutKeyboardActivity start(Intent intent) {
        // setup() drives create, start, resume and visible; the extra idle then runs work posted
        // during those callbacks, so asserts see the settled screen.
        TryoutKeyboardActivity activity = Robolectric.buildActivity(TryoutKeyboardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Registers a fake installed package whose application label is the given text, so
     * package-manager lookups of pkg resolve to that name.
     */
    private void installPackage(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Writes files/themes/<kind>/<pkg>/theme.json with only a name field; for example ("pack",
     * "com.pack.theme", "Pack Theme") writes {"name":"Pack Theme"}. The name is pasted into the
     * JSON unescaped, so it must not contain quotes or backslashes.
     */
    private void storeTheme(String kind, String pkg, String name) throws IOException {
        File dir = new File(app.getFilesDir(), "themes/" + kind + "/" + pkg);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "theme.json"))) {
            out.write(("{\"name\":\"" + name + "\"}").getBytes("UTF-8"));
        }
    }

    private static String title(TryoutKeyboardActivity activity) {
        return binding(activity).toolBar.getThemeName();
    }

    /**
     * True only when the preview frame and the activate button are both visible; either one alone
     * counts as no preview.
     */
    private static boolean previewShown(TryoutKeyboardActivity activity) {
        return binding(activity).flPreview.getVisibility() == View.VISIBLE
                && binding(activity).tvActivate.getVisibility() == View.VISIBLE;
    }

    /** Each kind of theme opens with its type, shows its name and becomes the current theme. */
    @Test
    public void opensEachKindOfThemeAndMakesItCurrent() throws IOException {
        // Stages one installed package and two stored themes; the reset that follows lets the
        // repository lookups in the case table find the freshly written files.
        installPackage("com.apk.theme", "Apk Theme");
        storeTheme("download", "com.down.theme", "Down Theme");
        storeTheme("pack", "com.pack.theme", "Pack Theme");
        repository.reset();
        CustomTheme custom = new CustomTheme();
        custom.name = "Mine";
        // Keeps the instance returned by the save, because its packageName is what the case table
        // expects the repository to report as current.
        custom = repository.saveCustomTheme(custom);
        TryoutKeyboardActivity.IntentFactory factory = TryoutKeyboardActivity.factory;

        // Each row holds the intent, the expected tryoutType, the toolbar title, and the package
        // the repository should report as current afterwards. Rows run in order against the same
        // repository, so the pack theme from the last row is still current when the no-theme check
        // follows.
        Object[][] cases = {
                {factory.forApkTheme(app, "com.apk.theme", "home"), 1, "Apk Theme", "com.apk.theme"},
                {factory.forTheme(app, "home", repository.findDownloadedTheme("com.down.theme")), 3, "Down Theme", "com.down.theme"},
                {factory.forTheme(app, "home", custom), 4, "Mine", custom.packageName},
                {factory.forTheme(app, "home", repository.findPackTheme("com.pack.theme")), 5, "Pack Theme", "com.pack.theme"},
        };
        for (Object[] c : cases) {
            // Each start makes its own theme current, so the third assert checks the change made
            // by that activity and not one left by an earlier row.
            TryoutKeyboardActivity activity = start((Intent) c[0]);
            assertEquals(c[1], activity.tryoutType);
            assertEquals(c[2], title(activity));
            assertEquals(c[3], repository.currentSetup(app).packageName);
            assertTrue(previewShown(activity));
        }
        // No theme: type 15 with the current theme (the pack theme just made current) in the toolbar.
        TryoutKeyboardActivity none = start(TryoutKeyboardActivity.newIntent(app));
        assertEquals(15, none.tryoutType);
        assertEquals("Pack Theme", title(none));
    }

    /** This app's own package shows app_name and the bundled icon. */
    @Test
    public void ownPackageShowsAppNameAndIcon() {
        // Passing the app's own package makes the toolbar show the app_name string and the ic_icon
        // drawable instead of a package label.
        TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.factory.forApkTheme(app, app.getPackageName(), "home"));
        assertEquals(app.getString(R.string.app_name), title(activity));
        // Robolectric records the resource a drawable was created from, which lets the shown icon
        // be compared by resource id.
        assertEquals(R.drawable.ic_icon, shadowOf(binding(activity).toolBar.logoImage.getDrawable()).getCreatedFromResId());
    }

    /** Theme info, asset, setup, then default setup: a stored theme wins over the installed package. */
    @Test
    public void toolbarLooksUpSetupBeforeInstalledPackage() throws IOException {
        installPackage("com.both.theme", "Installed Name");
        // At first only the installed package exists, so the title comes from its label.
        TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.factory.forApkTheme(app, "com.both.theme", "home"));
        assertEquals("Installed Name", title(activity));
        // After a pack theme with the same package is stored and the repository reset, binding the
        // package again shows the stored name, so the stored theme is looked up before the
        // installed package.
        storeTheme("pack", "com.both.theme", "Stored Name");
        repository.reset();
        binding(activity).toolBar.bindPackage("com.both.theme");
        assertEquals("Stored Name", title(activity));
        // An unknown package keeps what was shown.
        binding(activity).toolBar.bindPackage("com.unknown");
        assertEquals("Stored Name", title(activity));
    }

    /** An unknown package publishes themeReady false: no preview, current theme unchanged. */
    @Test
    public void unknownPackageShowsNoPreview() {
        SetupInfo before = repository.currentSetup(app);
        ActivityController<TryoutKeyboardActivity> controller = Robolectric.buildActivity(TryoutKeyboardActivity.class,
                TryoutKeyboardActivity.factory.forApkTheme(app, "com.unknown", "home")).create().start();
        TryoutKeyboardActivity activity = controller.get();
        // The value is FALSE rather than null: the lookup has finished and published its result.
        assertEquals(Boolean.FALSE, activity.getViewModel().themeReady.getValue());
        assertFalse(previewShown(activity));
        // assertSame shows that the object held before is still the current setup, so the failed
        // lookup made nothing current.
        assertSame(before, repository.currentSetup(app));
    }

    /** List title, live container for type 1, the 200 ms focus, and back hiding the keyboard. */
    @Test
    public void previewFocusesFieldThenBackHidesKeyboardAndFinishes() {
        installPackage("com.apk.theme", "Apk Theme");
        ActivityController<TryoutKeyboardActivity> controller = Robolectric.buildActivity(TryoutKeyboardActivity.class,
                TryoutKeyboardActivity.factory.forApkTheme(app, "com.apk.theme", "home")).setup();
        TryoutKeyboardActivity activity = controller.get();
        // The first list item is a title holding a two-digit hour and minute, such as 09:41.
        String time = ((TryoutKeyboardTitle) activity.adapter.items.get(0)).title;
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        // For type 1 the live keyboard container is bound to the theme's package, and its paused
        // flag follows the activity's pause and resume.
        assertEquals("com.apk.theme", binding(activity).keyboardContainer.packageName);
        assertFalse(binding(activity).keyboardContainer.paused);
        controller.pause();
        assertTrue(binding(activity).keyboardContainer.paused);
        controller.resume();
        assertFalse(binding(activity).keyboardContainer.paused);

        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // At 100 ms the soft input is still hidden; at 250 ms in total the field has focus and the
        // soft input shows, so the focus step fires between those two times.
        idle(100);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        idle(150);
        assertTrue(binding(activity).etKeyboardTry.hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // A single click on the toolbar back button both hides the soft input and finishes the
        // activity.
        binding(activity).toolBar.backButton.performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertTrue(activity.isFinishing());
    }

    /** Activate opens keyboard setup; its result checks the keyboard again and shows the preview. */
    @Test
    public void activateOpensSetupAndResultRechecks() {
        // Opened with no theme while the keyboard is in the setUp state, so the activate button is
        // there to click.
        TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.newIntent(app));
        binding(activity).tvActivate.performClick();
        // The setup screen is started for a result, and the captured intent is used again below to
        // deliver that result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetupKeyboardActivity.class.getName(), started.intent.getComponent().getClassName());

        // The preview is hidden first, so seeing it again proves that the result handler checked
        // the keyboard again and showed it.
        binding(activity).flPreview.setVisibility(View.GONE);
        // Even a cancelled result triggers the new check.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(previewShown(activity));
    }

    /**
     * Fakes the soft keyboard opening or closing. When shown, the root is laid out at half the
     * window height; when hidden, at full height. A global layout event is then sent so the
     * activity's listener sees the change. For example, in an 800-tall window, shown lays the root
     * out 400 tall.
     */
    private static void keyboard(TryoutKeyboardActivity activity, boolean shown) {
        View root = binding(activity).rootLayout;
        int height = root.getRootView().getHeight();
        root.layout(0, 0, root.getWidth(), shown ? height / 2 : height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** The rate dialog opens the second time the keyboard appears, and only once. */
    @Test
    public void rateDialogOnSecondKeyboardShowOnce() {
        // Switches to the other keyboard state before the activity starts, the state this
        // rate-dialog path is tested under.
        setKeyboard(true, true);
        TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.newIntent(app));
        // The first appearance of the keyboard opens no dialog.
        keyboard(activity, true);
        assertNull(ShadowDialog.getLatestDialog());
        // A hide followed by a show counts as the second appearance and opens the dialog.
        keyboard(activity, false);
        keyboard(activity, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // The third appearance opens nothing new: the latest dialog is still the dismissed one,
        // and only one dialog was ever shown.
        keyboard(activity, false);
        keyboard(activity, true);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Finish loads the type's exit ad; resume shows it and the resume ad. */
    @Test
    public void exitAdLoadedOnFinishAndShownWithResumeAdOnResume() {
        // Collects load and show events from both ad singletons, in order, as "loaded <id>" or
        // "shown <id>".
        List<String> events = new ArrayList<>();
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded(String oid) {
                events.add("loaded " + oid);
            }

            @Override
            public void onAdShown(String oid) {
                events.add("shown " + oid);
            }
        };
        // The ads are singletons, so the listener is removed in finally to keep it from receiving
        // events in later tests.
        PackExitAd.INSTANCE.addListener(listener);
        ThemeResumeAd.INSTANCE.addListener(listener);
        try {
            // A pack theme that exists only in memory, with only its package name set.
            PackTheme pack = new PackTheme();
            pack.packageName = "com.pack.x";
            TryoutKeyboardActivity activity = start(TryoutKeyboardActivity.factory.forTheme(app, "home", pack));
            // Starting runs resume, which shows both the pack exit ad and the theme resume ad.
            assertTrue(events.toString(), events.contains("shown pack_exit"));
            assertTrue(events.toString(), events.contains("shown theme_resume"));
            // The events are cleared so the finish step is checked on its own: finishing only
            // loads the pack exit ad and shows nothing.
            events.clear();
            activity.finish();
            assertEquals(List.of("loaded pack_exit"), events);
        } finally {
            PackExitAd.INSTANCE.removeListener(listener);
            ThemeResumeAd.INSTANCE.removeListener(listener);
        }
    }

    /** The show event carries name, key, apply count and source: pack (5) itself, download (3) through the view model. */
    @Test
    public void showEventLogged() throws IOException {
        storeTheme("pack", "com.pack.theme", "Pack Theme");
        storeTheme("download", "com.down.theme", "Down Theme");
        repository.reset();
        // The pack theme is opened from source "store" and the download theme from "home", in this
        // order, so their log lines appear in the same order.
        start(TryoutKeyboardActivity.factory.forTheme(app, "store", repository.findPackTheme("com.pack.theme")));
        start(TryoutKeyboardActivity.factory.forTheme(app, "home", repository.findDownloadedTheme("com.down.theme")));
        // Keeps only the "theme_apply_page show" messages logged under the AppEventLogger tag.
        List<String> lines = ShadowLog.getLogsForTag("AppEventLogger").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("theme_apply_page show")).collect(Collectors.toList());
        // Four expected fields per log line. i / 4 picks the line, so parts 0 to 3 are checked in
        // the pack line and parts 4 to 7 in the download line; n is the apply count, 0 in both.
        String[] parts = {"name=Pack Theme", "key=com.pack.theme", "n=0", "source=store",
                "name=Down Theme", "key=com.down.theme", "n=0", "source=home"};
        for (int i = 0; i < parts.length; i++) {
            assertTrue(lines.toString(), lines.get(i / 4).contains(parts[i]));
        }
    }

    /** Custom 4, pack 5, APK 1, download 3, anything else 15 with an empty package. */
    @Test
    public void intentFactoryMapsTypes() throws Exception {
        // Installs the package that the ApkTheme case is built over.
        installPackage("com.apk.theme", "Apk Theme");
        CustomTheme custom = new CustomTheme();
        custom.packageName = "custom.1";
        PackTheme pack = new PackTheme();
        pack.packageName = "com.pack";
        DownloadTheme download = new DownloadTheme();
        // Download themes carry their package in downloadPackageName, and the package extra of the
        // intent is expected to hold that value.
        download.downloadPackageName = "com.down";
        // Each row holds the setup passed to newIntent, the expected key_tryout_type extra and the
        // expected key_package_name extra; a null setup falls through to type 15 with an empty
        // package.
        Object[][] cases = {
                {custom, 4, "custom.1"}, {pack, 5, "com.pack"}, {new ApkTheme(app, "com.apk.theme"), 1, "com.apk.theme"},
                {download, 3, "com.down"}, {null, 15, ""},
        };
        for (Object[] c : cases) {
            Intent intent = TryoutKeyboardActivity.newIntent(app, "diy", (SetupInfo) c[0]);
            // The default of 0 is not one of the expected types, so a missing extra fails the
            // assert.
            assertEquals(c[1], intent.getIntExtra("key_tryout_type", 0));
            assertEquals(c[2], intent.getStringExtra("key_package_name"));
            // The source argument is passed through unchanged for every type.
            assertEquals("diy", intent.getStringExtra("key_source"));
        }
    }
}
