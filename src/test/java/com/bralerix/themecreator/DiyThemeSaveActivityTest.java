/*
 * Opens the DIY theme save screen with a CustomTheme and checks the keyboard preview, the ad-gated
 * unlock, saving, applying, keyboard setup and closing. start stores the controller and activity
 * in fields. unlock clicks the ad area, optionally after granting a reward, and results are then
 * read from the view model and the shared SetupRepository and SoundManager. close() in @After
 * pauses, stops and destroys the activity and clears the global sound effect. One test also calls
 * close() itself between two screens. Listeners added to shared singletons are removed in finally
 * blocks so they do not reach later tests.
 */
package com.bralerix.themecreator;

import static com.bralerix.ui.settings.ScreenTestSupport.eventsLogged;
import static com.bralerix.ui.settings.ScreenTestSupport.setKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import adunits.InterstitialAds;
import ads.AdListener;
import customtheme.CustomTheme;
import managers.UnlockManager;
import savestate.ApplyState;
import setup.SetupRepository;
import sound.SoundEffect;
import sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class DiyThemeSaveActivityTest {
    /**
     * Kept so that close() can take the activity through pause, stop and destroy.
     */
    private ActivityController<DiyThemeSaveActivity> controller;
    private DiyThemeSaveActivity activity;

    @After
    public void close() {
        // The sound effect is cleared because unlock tests change the SoundManager singleton,
        // which would otherwise carry the effect into the next test.
        controller.pause().stop().destroy();
        SoundManager.getInstance().setSoundEffect(null);
    }

    /** Opens the screen the way the keyboard home's DIY button does. */
    private DiyThemeSaveActivity start(CustomTheme theme) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DiyThemeSaveActivity.class).putExtra("custom_theme", theme);
        controller = Robolectric.buildActivity(DiyThemeSaveActivity.class, intent).setup();
        return activity = controller.get();
    }

    /**
     * Creates click.ogg in the app's files directory holding three bytes and returns its path, so
     * theme.sound names a file that exists.
     */
    private static String soundFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "click.ogg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        return file.getPath();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * With reward true the reward is granted first, so the click on bgAdView completes the unlock;
     * with false the click runs alone and the theme must stay locked.
     */
    private void unlock(boolean reward) {
        if (reward) UnlockManager.grantRewardForTest();
        activity.getBinding().bgAdView.performClick();
    }

    /**
     * The locked state is PURCHASE: apply is hidden and the ad area is shown.
     */
    private void assertLocked() {
        assertEquals(ApplyState.PURCHASE, activity.getViewModel().getApplyState().getValue());
        assertFalse(shown(activity.getBinding().tvDiyThemeSaveApply));
        assertTrue(shown(activity.getBinding().bgAdView));
        // The ad is ready after onCreate's load: tvAdUnlock shows, loadingIV does not.
        assertTrue(shown(activity.getBinding().tvAdUnlock));
        assertFalse(shown(activity.getBinding().loadingIV));
    }

    @Test
    public void previewShowsTheThemeLockedUnderTheUnlockAd() throws IOException {
        CustomTheme theme = new CustomTheme();
        theme.name = "Night";
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a 4×4 PNG so the background ImageView gets a drawable.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        theme.image = image.getPath();
        theme.sound = soundFile();
        theme.textColor = Color.RED;
        // An opacity of 40 is expected to become an alpha of 0.4 on the background view.
        theme.opacity = 40;
        theme.blur = 8;
        theme.buttonEffect = new CustomTheme.ButtonEffect();
        theme.buttonEffect.type = 2;
        start(theme);

        View root = activity.getBinding().getRoot();
        assertNotNull(((ImageView) root.findViewById(R.id.background)).getDrawable());
        assertEquals(Color.RED, ((TextView) root.findViewById(R.id.tv5)).getCurrentTextColor());
        assertEquals(0.4f, root.findViewById(R.id.background).getAlpha(), 0.001f);
        assertEquals(theme.sound, activity.mPreviewHolder.getKeyHandler().getSoundEffect().path);
        assertEquals(2, activity.mPreviewHolder.getKeyHandler().getEffect());
        assertEquals("Night", ((TextView) root.findViewById(R.id.tv27)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.addition).getVisibility());

        // Expected key layout: a normal key such as tv14 gets the margin on both sides, tv11 gets
        // twice the margin on its left, and the space key tv27 gets twice the margin at the
        // bottom; a margin of 3 px would give 6 px.
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.custom_keyboard_key_margin);
        ViewGroup.MarginLayoutParams key = (ViewGroup.MarginLayoutParams) root.findViewById(R.id.tv14).getLayoutParams();
        ViewGroup.MarginLayoutParams left = (ViewGroup.MarginLayoutParams) root.findViewById(R.id.tv11).getLayoutParams();
        ViewGroup.MarginLayoutParams space = (ViewGroup.MarginLayoutParams) root.findViewById(R.id.tv27).getLayoutParams();
        assertTrue(margin > 0);
        assertEquals(margin, key.leftMargin);
        assertEquals(margin, key.rightMargin);
        assertEquals(2 * margin, left.leftMargin);
        assertEquals(margin, left.rightMargin);
        assertEquals(2 * margin, space.bottomMargin);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) root.findViewById(R.id.function4).getBackground()).getColor());

        // The ad container must already hold a view once setup returns.
        assertTrue(activity.getBinding().adContainer.getChildCount() > 0);
        // eventsLogged counts matching entries, so exactly one show event is expected.
        assertEquals(1, eventsLogged("diy_finish_page show {}"));
        assertLocked();
    }

    @Test
    public void unlockWithoutRewardKeepsTheThemeLocked() {
        CustomTheme theme = new CustomTheme();
        start(theme);
        unlock(false);
        assertLocked();
        // Both the passed theme and the view model's theme are checked, so the result holds
        // whether or not they are the same object.
        assertFalse(theme.isSaved || activity.getViewModel().getCustomTheme().isSaved);
        assertNull(activity.getViewModel().getThemeInfo());
        assertEquals(1, eventsLogged("diy_finish_page unlock_click {}"));
    }

    @Test
    public void unlockWithRewardSavesTheThemeAndSetsItsSound() throws IOException {
        // The volume is stored before start so that the sound effect created by the unlock uses
        // 0.3.
        RuntimeEnvironment.getApplication().getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE)
                .edit().putFloat("sound_volume", 0.3f).commit();
        CustomTheme theme = new CustomTheme();
        theme.sound = soundFile();
        start(theme);
        AtomicInteger changes = new AtomicInteger();
        // Counts theme-change notifications; the listener is removed in finally so the singleton
        // does not keep it after this test.
        SetupRepository.ThemeListener listener = changes::incrementAndGet;
        SetupRepository.Holder.INSTANCE.addListener(listener);
        try {
            unlock(true);
        } finally {
            SetupRepository.Holder.INSTANCE.removeListener(listener);
        }

        SoundEffect effect = SoundManager.getInstance().getSoundEffect();
        assertEquals(theme.sound, effect.path);
        assertEquals(0.3f, effect.getVolume(), 0.001f);
        assertTrue(settings().getBoolean("sound_effect_enabled", false));

        CustomTheme saved = activity.getViewModel().getThemeInfo();
        assertTrue(saved.isSaved);
        // Saving notifies the listeners exactly once.
        assertEquals(1, changes.get());
        // The saved theme is found in the repository by its timestamp together with its sound
        // path.
        assertTrue(SetupRepository.Holder.INSTANCE.getCustomThemes().stream()
                .anyMatch(t -> t.timeStamp == saved.timeStamp && t.sound.equals(theme.sound)));
        // A theme with no image still logs its save with url=own_pic.
        assertEquals(1, eventsLogged("theme_customized_save success item {url=own_pic}"));

        assertEquals(ApplyState.APPLY, activity.getViewModel().getApplyState().getValue());
        assertTrue(shown(activity.getBinding().tvDiyThemeSaveApply));
        assertFalse(shown(activity.getBinding().bgAdView));
        assertFalse(shown(activity.getBinding().loadingIV));
        assertFalse(shown(activity.getBinding().tvAdUnlock));
    }

    private static android.content.SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE);
    }

    @Test
    public void soundThatFailsToParseSwitchesTheEffectOff() {
        // The previous effect and the enabled flag are set first, so the test can see both cleared
        // when the new sound path cannot be parsed, while the theme is still saved.
        SoundManager.getInstance().setSoundEffect(new SoundEffect("/old.ogg"));
        settings().edit().putBoolean("sound_effect_enabled", true).commit();
        CustomTheme theme = new CustomTheme();
        theme.sound = "/no/such/sound.ogg";
        start(theme);
        unlock(true);
        assertNull(SoundManager.getInstance().getSoundEffect());
        assertFalse(settings().getBoolean("sound_effect_enabled", true));
        assertTrue(activity.getViewModel().getThemeInfo().isSaved);
    }

    @Test
    public void applyMakesTheSavedThemeCurrentAndOpensTheTryout() {
        // With both setKeyboard flags true, apply makes the theme current and goes straight to the
        // tryout screen, without setup.
        setKeyboard(true, true);
        start(new CustomTheme());
        unlock(true);
        CustomTheme saved = activity.getViewModel().getThemeInfo();
        activity.getBinding().tvDiyThemeSaveApply.performClick();

        assertEquals(saved.packageName, SetupRepository.Holder.INSTANCE.setupInfo.packageName);
        assertTrue(activity.getViewModel().getThemeApplied().getValue());
        assertEquals(1, eventsLogged("diy_finish_page apply_click {}"));
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
        // The tryout is started with type 4 and source "diy".
        assertEquals(4, tryout.getIntExtra("key_tryout_type", 0));
        assertEquals("diy", tryout.getStringExtra("key_source"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyNeedingSetupOpensSetupWhoseResultSetsApply() {
        // With both flags false, apply opens keyboard setup for a result instead of the tryout.
        setKeyboard(false, false);
        start(new CustomTheme());
        unlock(true);
        assertTrue(shown(activity.getBinding().tvDiyThemeSaveApply));
        activity.getBinding().tvDiyThemeSaveApply.performClick();

        Intent setup = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SetupKeyboardActivity.class.getName(), setup.getComponent().getClassName());
        Bundle extras = setup.getBundleExtra("extra_bundle");
        assertEquals("diy", extras.getString("name"));
        assertEquals("diy", extras.getString("key"));
        assertEquals("diy", extras.getString("source"));
        assertFalse(activity.getViewModel().getThemeApplied().getValue());

        // Forcing PURCHASE before the result shows that the setup result, even a cancel, sets
        // APPLY again, rather than APPLY simply never having changed.
        activity.getViewModel().getApplyState().setValue(ApplyState.PURCHASE);
        shadowOf(activity).receiveResult(setup, Activity.RESULT_CANCELED, null);
        assertEquals(ApplyState.APPLY, activity.getViewModel().getApplyState().getValue());
    }

    @Test
    public void closeShowsTheInterstitialAndFinishesBeforeAndAfterSaving() {
        // Counts interstitial shows across two screens, one closed before saving and one after.
        AtomicInteger shownAds = new AtomicInteger();
        AdListener listener = new AdListener() {
            @Override
            public void onAdShown(String oid) {
                shownAds.incrementAndGet();
            }
        };
        InterstitialAds.INSTANCE.addListener(listener);
        try {
            start(new CustomTheme());
            activity.getBinding().ivDiyThemeSaveClose.performClick();
            assertEquals(1, shownAds.get());
            assertTrue(activity.isFinishing());
            // Ends the first screen so start can build a second one; the @After close then ends
            // the second.
            close();

            start(new CustomTheme());
            unlock(true);
            activity.getBinding().ivDiyThemeSaveClose.performClick();
            assertEquals(2, shownAds.get());
            assertTrue(activity.isFinishing());
            // Closing after saving still only finishes and starts no other activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            InterstitialAds.INSTANCE.removeListener(listener);
        }
    }

    @Test
    public void backClearsThemeAppliedOfASavedTheme() {
        setKeyboard(true, true);
        start(new CustomTheme());
        unlock(true);
        // Without its observer (the tryout, which finishes too), only back can finish the screen.
        activity.getViewModel().getThemeApplied().removeObservers(activity);
        // With no observer left, setting the flag starts nothing and does not finish the screen.
        activity.getViewModel().getThemeApplied().setValue(true);
        assertFalse(activity.isFinishing());
        // Back resets themeApplied to false and finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.getViewModel().getThemeApplied().getValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tryoutOfAThemeThatCannotBeAppliedOnlyFinishes() {
        start(new CustomTheme());
        // Calling navigateAfterSave(true) for a theme that was never unlocked starts no activity
        // and only finishes the screen.
        activity.navigateAfterSave(true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
