/*
 * Opens the emoticon pack screen for a key served by the sound test server, then checks which of
 * its four panels shows, along with the list, title and icon. open waits until stateLive leaves
 * LOADING, so each test starts from a finished load. Each test covers one outcome: a full pack, an
 * empty one or a missing one. The state handler and both icon loaders are also invoked directly
 * with fixed inputs to check single paths. The server is started before each test and stopped
 * after it.
 */
package com.bralerix.emoticon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.emoticon.handler.EmoticonResourceLoader;
import app.emoticon.handler.EmoticonStateHandler;
import app.emoticon.handler.EmoticonUrlLoader;
import databinding.EmoticonContentBinding;
import sound.preview.SoundTestSupport;
import state.LoadState;

@RunWith(RobolectricTestRunner.class)
public class EmoticonContentActivityTest {

    @Before
    public void setUp() throws Exception {
        SoundTestSupport.startServer();
    }

    @After
    public void tearDown() {
        SoundTestSupport.stopServer();
    }

    /**
     * Puts the key in the intent, runs the activity through setup, and polls until stateLive holds
     * something other than LOADING.
     */
    private static EmoticonContentActivity open(String key) throws Exception {
        Intent intent = new Intent().putExtra(EmoticonContentActivity.KEY_EMOTICON, key);
        EmoticonContentActivity activity = Robolectric.buildActivity(EmoticonContentActivity.class, intent).setup().get();
        SoundTestSupport.waitFor(() -> activity.stateLive.getValue() != LoadState.LOADING);
        return activity;
    }

    /** Which of the loading, error, empty and list panels show, as "LEEC" flags. */
    private static String panels(EmoticonContentBinding b) {
        // The flags keep the loading, error, empty, list order: the empty panel alone gives
        // "0010", and loading alone gives "1000".
        return "" + flag(b.loadingView) + flag(b.errorView) + flag(b.emptyView) + flag(b.listContainer);
    }

    private static char flag(View view) {
        // Only VISIBLE counts as shown; both INVISIBLE and GONE give '0'.
        return view.getVisibility() == View.VISIBLE ? '1' : '0';
    }

    @Test
    public void pack_fillsListTitleAndIcon() throws Exception {
        EmoticonContentActivity activity = open("happy");
        EmoticonContentBinding binding = EmoticonContentActivity.getBinding(activity);
        assertEquals(LoadState.SUCCESS, activity.stateLive.getValue());
        assertEquals("0001", panels(binding));
        assertEquals(3, binding.emoticonList.getAdapter().getItemCount());
        // The list container's background must come from the rounded gray drawable resource.
        assertEquals(R.drawable.bg_gray_corners_12dp, Shadows.shadowOf(binding.listContainer.getBackground()).getCreatedFromResId());
        assertEquals("Happy", binding.titleView.getText().toString());
        assertLoaded(binding);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void loadingState_showsItsPanelOnly() throws Exception {
        EmoticonContentActivity activity = open("happy");
        // Calling the handler with LOADING after a successful load shows that it also hides the
        // other three panels.
        new EmoticonStateHandler(activity).invoke(LoadState.LOADING);
        assertEquals("1000", panels(EmoticonContentActivity.getBinding(activity)));
    }

    @Test
    public void emptyPack_showsEmptyAndKeepsTheList() throws Exception {
        EmoticonContentActivity activity = open("none");
        EmoticonContentBinding binding = EmoticonContentActivity.getBinding(activity);
        assertEquals("0010", panels(binding));
        // An empty pack shows only the empty panel, sets no adapter on the list and loads no icon.
        assertNull(binding.emoticonList.getAdapter());
        assertNull(binding.iconView.getDrawable());
    }

    @Test
    public void missingPack_showsErrorAndToast_iconFromResourceId() throws Exception {
        EmoticonContentActivity activity = open("missing");
        EmoticonContentBinding binding = EmoticonContentActivity.getBinding(activity);
        assertEquals("0100", panels(binding));
        // The toast appears asynchronously, so the test polls for it before checking its text.
        SoundTestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.connection_error_network), ShadowToast.getTextOfLatestToast());

        // A blank URL and resource id 0 both leave the icon empty, while a real drawable id loads
        // a bitmap.
        new EmoticonUrlLoader(activity).invoke(" ");
        new EmoticonResourceLoader(activity).invoke(0);
        assertNull(binding.iconView.getDrawable());
        new EmoticonResourceLoader(activity).invoke(R.drawable.ic_icon);
        assertLoaded(binding);
    }

    /** The icon view shows a loaded bitmap, not the placeholder shape. */
    private static void assertLoaded(EmoticonContentBinding binding) throws Exception {
        // Icon loading finishes asynchronously, so the test polls until the drawable is a
        // BitmapDrawable.
        SoundTestSupport.waitFor(() -> binding.iconView.getDrawable() instanceof BitmapDrawable);
    }
}
