/*
 * Relays a sound download's events into its preview model. Each event sets the model's download
 * state and LiveData values, then calls refreshState so the screen follows. Success and failure
 * both clear the sound's downloading flag.
 */
package callback;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.io.File;

import app.sound.ConnectionErrorToast;
import download.DownloadTask;
import sound.preview.SoundPreviewViewModel;

/** Carries a sound's download progress and result into its preview model. */
public final class SoundDownloadCallback implements DownloadTask.Callback {
    private final Sound sound;
    private final SoundPreviewViewModel model;

    public SoundDownloadCallback(Sound sound, SoundPreviewViewModel model) {
        this.sound = sound;
        this.model = model;
    }

    @Override
    public void onProgress(int percent) {
        // Every progress tick re-enters the downloading state, so the first tick switches the
        // screen.
        model.downloadState = model.stateDownloading;
        // LiveData.setValue works only on the main thread, so these callbacks must arrive there.
        model.loadingLive.setValue(true);
        model.downloadProgressLive.setValue(percent);
        model.refreshState();
    }

    @Override
    public void onSuccess(File file) {
        sound.isDownloading = false;
        model.downloadState = model.stateApplying;
        model.loadingLive.setValue(false);
        model.soundOffLive.setValue(true);
        model.refreshState();
    }

    /** Back to DOWNLOAD, with the network-error toast. */
    @Override
    public void onFailure(Exception error) {
        sound.isDownloading = false;
        model.downloadState = 0;
        model.loadingLive.setValue(false);
        model.refreshState();
        ConnectionErrorToast.INSTANCE.invoke(Boolean.TRUE);
    }
}
