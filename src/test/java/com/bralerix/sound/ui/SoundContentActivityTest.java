/*
 * Opens the sound detail screen with a Sound extra and checks its name, its action text and its
 * state changes. Applying a built-in sound stores it as the chosen sound and switches the action
 * text to the applied text. A downloadable sound opened while the server is down shows a grey
 * placeholder and a network-error toast. It downloads once the server runs again. The sound test
 * server is started before each test and stopped after it.
 */
package com.bralerix.sound.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.ikeyboard.theme.sports.racing.car.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;
import databinding.SoundContentBinding;
import sound.preview.SoundState;
import sound.preview.SoundTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SoundContentActivityTest {

    @Before
    public void setUp() throws Exception {
        SoundTestSupport.startServer();
    }

    @After
    public void tearDown() {
        SoundTestSupport.stopServer();
    }

    private static SoundContentActivity open(Sound sound) {
        Intent intent = new Intent().putExtra("key_sound", sound);
        return Robolectric.buildActivity(SoundContentActivity.class, intent).setup().get();
    }

    @Test
    public void applyAction_storesTheChoiceAndShowsApplied() {
        Sound click = new Sound();
        // A type 1 sound with an icon name opens ready to apply, so the action starts with the
        // apply text.
        click.type = 1;
        click.name = "Click";
        click.icon = "ic_icon";
        SoundContentActivity activity = open(click);
        SoundContentBinding binding = SoundContentActivity.getBinding(activity);
        assertEquals("Click", binding.nameView.getText().toString());
        assertEquals(activity.getString(R.string.sound_state_apply), binding.actionView.getText().toString());

        binding.actionView.performClick();
        // The argument is the value returned when no choice is stored, so reading "Click" proves
        // the click stored the choice.
        assertEquals("Click", prefs.SoundPrefs.getSoundChoice("Sound Off"));
        assertEquals(SoundState.APPLIED, activity.viewModel.stateLive.getValue());
        assertEquals(activity.getString(R.string.sound_state_applied), binding.actionView.getText().toString());
    }

    @Test
    public void downloadableSound_showsPreviewPlaceholderAndNetworkError_downloadRetries() throws Exception {
        Sound wind = new Sound();
        // A type 5 sound with a download URL opens in the download state.
        wind.type = 5;
        wind.name = "Wind";
        // The preview points at port 1 on the loopback address, so no image arrives and the grey
        // placeholder drawable stays.
        wind.preview = "http://127.0.0.1:1/wind.png";
        wind.download_url = "sounds/rain.ogg";
        // With the content server stopped, the first fetch fails and shows the network-error
        // toast.
        ContentServer.stop();
        SoundContentActivity activity = open(wind);
        SoundContentBinding binding = SoundContentActivity.getBinding(activity);
        int grey = activity.getColor(R.color.item_default_background);
        assertEquals(grey, ((ColorDrawable) binding.image.getDrawable()).getColor());

        SoundTestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.connection_error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.sound_state_download), binding.actionView.getText().toString());
        // The server is restarted before the click, so the download can succeed and the state
        // moves to APPLY.
        SoundTestSupport.startServer();
        binding.actionView.performClick();
        SoundTestSupport.waitFor(() -> activity.viewModel.stateLive.getValue() == SoundState.APPLY);
    }
}
