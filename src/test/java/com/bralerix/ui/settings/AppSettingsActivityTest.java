/*
 * Robolectric tests for the app menu list: each test starts the screen, forces a layout so the
 * RecyclerView binds its rows, then clicks rows by position and inspects the intent each one
 * starts. Keyboard state is set through ScreenTestSupport.setKeyboard before or between clicks,
 * because the menu checks it at click time: language, dictionary and settings go to keyboard setup
 * until this app's keyboard is both enabled and selected. Analytics lines are counted by exact
 * text to prove which clicks were logged. FeatureGate.enabled and ConfigHolder are shared static
 * state, changed by one test and restored in the @After step.
 */
package com.bralerix.ui.settings;

import static com.bralerix.ui.settings.ScreenTestSupport.eventsLogged;
import static com.bralerix.ui.settings.ScreenTestSupport.setKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.ui.WebViewActivity;
import com.ikeyboard.theme.sports.racing.car.R;

import config.ConfigHolder;
import feature.FeatureGate;

import setup.SetupInfo;
import setup.SetupRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {
    /**
     * Adapter positions of the menu rows, in the order the first test asserts their titles.
     */
    private static final int LANGUAGE = 0, DICTIONARY = 1, SETTINGS = 2, SHARE = 3, FAQ = 4, FEEDBACK = 5, ABOUT = 6;

    private AppSettingsActivity activity;

    @After
    public void restoreGate() {
        // FeatureGate.enabled is static and outlives the test, so the gate-off test would
        // otherwise leave later tests with settings disabled.
        FeatureGate.enabled = true;
    }

    private AppSettingsActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppSettingsActivity.class, new Intent(app, AppSettingsActivity.class))
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_list1);
        // A detached RecyclerView creates no view holders until it is measured and laid out; 1080
        // by 1920 is tall enough for all seven rows, so every position is bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_list1);
        // Returns null, and this line throws, if the position was not laid out by start().
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent click(int position) {
        row(position).performClick();
        // Pops the oldest started intent, or null when the click started nothing, which the
        // gate-off test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsTheSevenItemsAndBackFinishes() {
        start();
        String[] titles = {"Languages", "Personal dictionary", "Keyboard settings", "Share with friends",
                "Help & FAQ", "Feedback", "About"};
        assertEquals(titles.length, ((RecyclerView) activity.findViewById(R.id.recycler_list1)).getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(i)).getText().toString());
        }
        ScreenTestSupport.navigationButton(activity.findViewById(R.id.tool_bar)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheKeyboardSetUpEachItemDoesItsActionAndIsLogged() {
        setKeyboard(true, true);
        start();
        assertEquals(LanguageChooserActivity.class.getName(), click(LANGUAGE).getComponent().getClassName());
        assertEquals("android.settings.USER_DICTIONARY_SETTINGS", click(DICTIONARY).getAction());
        assertEquals(SettingsActivity.class.getName(), click(SETTINGS).getComponent().getClassName());

        Intent chooser = click(SHARE);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share row starts a chooser; the send intent with the text is wrapped inside it under
        // EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Try Sports Racing Car Keyboard")
                && text.endsWith("themes: https://play.google.com/store/apps/details?id=com.ikeyboard.theme.sports.racing.car"));

        Intent faq = click(FAQ);
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("Help & FAQ", faq.getStringExtra("title"));
        assertTrue(faq.getStringExtra("url").endsWith("&type=faq"));
        // Feeds the FAQ intent to a real WebViewActivity to show that its title and url extras
        // reach the toolbar and the loaded page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, faq).setup().get();
        assertEquals("Help & FAQ", ((Toolbar) web.findViewById(R.id.page_toolbar)).getTitle().toString());
        WebView webView = (WebView) ((FrameLayout) web.findViewById(R.id.page_content)).getChildAt(0);
        assertEquals(faq.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());

        Intent mail = click(FEEDBACK);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals(AboutActivity.class.getName(), click(ABOUT).getComponent().getClassName());

        // Each of the seven clicks above must have logged its own item line exactly once.
        for (String type : new String[]{"language", "personal_dictionary", "settings", "share", "help", "feedback", "about"}) {
            assertEquals(type, 1, eventsLogged("app_menu " + type + " item"));
        }
    }

    @Test
    public void whileSetupIsNeededLanguageDictionaryAndSettingsOpenKeyboardSetup() {
        // Neither enabled nor selected, so every keyboard-dependent row is redirected to setup.
        setKeyboard(false, false);
        start();
        for (int position : new int[]{LANGUAGE, DICTIONARY}) {
            Intent intent = click(position);
            assertEquals(SetupKeyboardActivity.class.getName(), intent.getComponent().getClassName());
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            assertEquals("settings", bundle.getString("source"));
            // The bundle carries the current SetupInfo's title and description, with null sent as
            // an empty string.
            SetupInfo current = SetupRepository.ThemeSettingsHolder.ThemeColors.setupInfo;
            assertEquals(current.title == null ? "" : current.title, bundle.getString("title"));
            assertEquals(current.description == null ? "" : current.description, bundle.getString("description"));
        }
        // Enabled but not picked still needs setup.
        setKeyboard(true, false);
        assertEquals(SetupKeyboardActivity.class.getName(), click(SETTINGS).getComponent().getClassName());
        // A click redirected to setup does not log the settings item line.
        assertEquals(0, eventsLogged("app_menu settings item"));
        // Share needs no keyboard.
        assertEquals(Intent.ACTION_CHOOSER, click(SHARE).getAction());
    }

    @Test
    public void settingsGateOffShowsTheToastAndLanguageWithoutConfigOpensNothing() {
        setKeyboard(true, true);
        start();
        // Gate turned off after start: clicking settings starts nothing and shows the toast, yet
        // the click is still logged once.
        FeatureGate.enabled = false;
        assertNull(click(SETTINGS));
        assertEquals("Settings failed to load", ShadowToast.getTextOfLatestToast());
        assertEquals(1, eventsLogged("app_menu settings item"));

        // With no config loaded, the language row neither starts anything nor logs its line.
        ConfigHolder.instance.config = null;
        assertNull(click(LANGUAGE));
        assertEquals(0, eventsLogged("app_menu language item"));
    }
}
