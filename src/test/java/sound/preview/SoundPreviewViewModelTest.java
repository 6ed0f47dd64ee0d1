/*
 * Tests SoundPreviewViewModel, which reads a Sound from the "key_sound" intent extra and fills
 * LiveData fields for invalid, icon, sound-off, state, preview URL and download progress. The icon
 * and state depend on the sound's type, the stored sound choice and the current setup in
 * SetupRepository. Sounds of type 5 are downloaded from the local ContentServer when the model is
 * built. Each test starts the server and clears setupInfo, then undoes both afterwards.
 */
package sound.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;

import androidx.lifecycle.ViewModelStore;

import com.ikeyboard.theme.sports.racing.car.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import setup.SetupInfo;
import setup.SetupRepository;
import soundstore.SoundDownloader;

@RunWith(RobolectricTestRunner.class)
public class SoundPreviewViewModelTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SoundTestSupport.startServer();
        // Clears the current setup so that type-4 icons and the fallback cases start with no
        // setup.
        SetupRepository.Holder.INSTANCE.setupInfo = null;
    }

    @After
    public void tearDown() {
        SoundTestSupport.stopServer();
        SetupRepository.Holder.INSTANCE.setupInfo = null;
    }

    static Sound sound(int type, String name, String icon) {
        Sound sound = new Sound();
        sound.type = type;
        sound.name = name;
        sound.icon = icon;
        return sound;
    }

    static SoundPreviewViewModel model(Sound sound) {
        return new SoundPreviewViewModel(new Intent().putExtra("key_sound", sound));
    }

    private static int resId(Drawable drawable) {
        return Shadows.shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void noSoundOrUnsupportedSystem_onlyInvalid() {
        // With no sound extra, only invalidLive is set; stateLive stays null.
        SoundPreviewViewModel none = new SoundPreviewViewModel(new Intent());
        assertTrue(none.invalidLive.getValue());
        assertNull(none.stateLive.getValue());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A stream maximum volume of 0 makes the model mark itself invalid and leave icon and
        // state unset.
        Shadows.shadowOf(audio).setStreamMaxVolume(0);
        SoundPreviewViewModel unsupported = model(sound(1, "Rain", "ic_icon"));
        assertTrue(unsupported.invalidLive.getValue());
        assertNull(unsupported.iconLive.getValue());
        assertNull(unsupported.stateLive.getValue());
        assertFalse(unsupported.soundOffLive.getValue());
    }

    @Test
    public void iconFollowsType() {
        int defaultIcon = R.drawable.sound_item_img;
        int appIcon = R.drawable.ic_icon;

        // A type-3 sound whose package is not installed gets the default sound icon.
        Sound other = sound(3, "Other", null);
        other.pkgName = "com.example.missing.sound";
        assertEquals(defaultIcon, resId(model(other).iconLive.getValue()));

        SoundPreviewViewModel off = model(sound(2, "Off", "ic_icon"));
        assertEquals(appIcon, resId(off.iconLive.getValue()));
        assertTrue(off.soundOffLive.getValue());

        // A type-4 sound uses the app icon while there is no setup, and the setup's own drawable
        // once one exists.
        assertEquals(appIcon, resId(model(sound(4, "Theme", null)).iconLive.getValue()));
        Drawable themeDrawable = new ColorDrawable(0xFF123456);
        SetupRepository.Holder.INSTANCE.setupInfo = new SetupInfo() {
            @Override
            public Drawable getDrawable() {
                return themeDrawable;
            }
        };
        assertSame(themeDrawable, model(sound(4, "Theme", null)).iconLive.getValue());

        assertEquals(appIcon, resId(model(sound(1, "Click", "ic_icon")).iconLive.getValue()));
        // An icon name that matches no drawable falls back to the default icon.
        SoundPreviewViewModel unknown = model(sound(1, "Click", "no_such_icon"));
        assertEquals(defaultIcon, resId(unknown.iconLive.getValue()));
        assertFalse(unknown.soundOffLive.getValue());
    }

    @Test
    public void stateRules() {
        // The stored choice "My Rain" counts as applied both for a type-2 sound named Rain and for
        // a type-1 sound whose pkgName is Rain.
        prefs.SoundPrefs.saveSoundChoice("My Rain");
        assertEquals(SoundState.APPLIED, model(sound(2, "Rain", "ic_icon")).stateLive.getValue());
        Sound byPackage = sound(1, "Other", "ic_icon");
        byPackage.pkgName = "Rain";
        assertEquals(SoundState.APPLIED, model(byPackage).stateLive.getValue());

        assertEquals(SoundState.APPLY, model(sound(1, "Click", "ic_icon")).stateLive.getValue());
        SoundPreviewViewModel off = model(sound(2, "Off", "ic_icon"));
        // Type 2 starts at DOWNLOAD. refreshState maps the download states to DOWNLOADING and
        // APPLY.
        assertEquals(SoundState.DOWNLOAD, off.stateLive.getValue());
        off.downloadState = off.stateDownloading;
        off.refreshState();
        assertEquals(SoundState.DOWNLOADING, off.stateLive.getValue());
        off.downloadState = off.stateApplying;
        off.refreshState();
        assertEquals(SoundState.APPLY, off.stateLive.getValue());

        // The theme's sound is stored but the current setup has none.
        prefs.SoundPrefs.saveSoundChoice("Theme.Sound");
        SoundPreviewViewModel fallback = model(sound(1, "Click", "ic_icon"));
        // The model reports the choice "Sound Off", and the stored choice then reads back as
        // "Default".
        assertEquals("Sound Off", fallback.title);
        assertEquals("Default", prefs.SoundPrefs.getSoundChoice("Sound Off"));
    }

    @Test
    public void downloadableSound_isFetchedOnce() throws Exception {
        Sound rain = sound(5, "Rain", null);
        rain.pkgName = "sound.rain";
        rain.preview = "http://127.0.0.1/rain.png";
        rain.download_url = "sounds/rain.ogg";
        SoundPreviewViewModel model = model(rain);
        assertEquals("http://127.0.0.1/rain.png", model.previewUrlLive.getValue());
        // The download starts while the model is being built, so isDownloading is already true
        // here.
        assertTrue(rain.isDownloading);

        SoundTestSupport.waitFor(() -> model.stateLive.getValue() == SoundState.APPLY);
        File file = new File(SoundDownloader.getInstance().getDownloadPath(rain));
        // The bytes come from the rain.ogg file served from the test content folder.
        assertEquals("OggS test sound data\n", new String(Files.readAllBytes(file.toPath())));
        assertEquals(100, (int) model.downloadProgressLive.getValue());
        assertFalse(rain.isDownloading);

        Sound again = sound(5, "Rain", null);
        again.pkgName = "sound.rain";
        again.download_url = "sounds/rain.ogg";
        // The file from the first download is still present, so this model starts at APPLY and
        // does not download again.
        SoundPreviewViewModel present = model(again);
        assertFalse(again.isDownloading);
        assertEquals(SoundState.APPLY, present.stateLive.getValue());
    }

    @Test
    public void failedDownload_backToDownloadWithToast() throws Exception {
        Sound missing = sound(5, "Wind", null);
        // The server has no wind.ogg, so the download fails, a toast appears and the state goes
        // back to DOWNLOAD.
        missing.download_url = "sounds/wind.ogg";
        SoundPreviewViewModel model = model(missing);
        SoundTestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.connection_error_network), ShadowToast.getTextOfLatestToast());
        assertEquals(SoundState.DOWNLOAD, model.stateLive.getValue());
        assertFalse(missing.isDownloading);
        assertFalse(SoundDownloader.getInstance().isDownloaded(missing));
    }

    @Test
    public void clearingTheModel_cancelsItsDownload() throws Exception {
        Sound rain = sound(5, "Rain", null);
        rain.download_url = "sounds/rain.ogg";
        ViewModelStore store = new ViewModelStore();
        SoundPreviewViewModel model = model(rain);
        store.put("sound", model);
        store.clear();
        // Clearing the store calls onCleared. The sleep gives the download thread time to stop,
        // and idling delivers anything it posted; the state stays at DOWNLOAD instead of reaching
        // APPLY.
        Thread.sleep(300);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SoundState.DOWNLOAD, model.stateLive.getValue());
    }
}
