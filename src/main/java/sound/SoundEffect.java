/*
 * Plays one sound file per call at the stored volume, each time on a new MediaPlayer that releases
 * itself when playback ends. The path is fixed when the object is made, while the volume may
 * change between plays.
 */
package sound;

import android.media.MediaPlayer;
import android.util.Log;

/** A key sound: a sound file played at a volume (0 to 1). */
public class SoundEffect {
    public final String path;
    private float volume = 1f;

    public SoundEffect(String path) {
        this.path = path;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void play() {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // The same value is used for the left and right channels.
            player.setVolume(volume, volume);
            // The player frees itself when it completes, so play keeps no reference to it.
            player.setOnCompletionListener(MediaPlayer::release);
            // prepare is synchronous and runs on the caller's thread.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Any failure is logged and the player released, so a bad path or file does not leave
            // a player open.
            Log.w("SoundEffect", "cannot play " + path, e);
            player.release();
        }
    }
}
