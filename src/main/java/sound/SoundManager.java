/*
 * A process-wide holder for the current key sound: one instance with one field that callers set
 * and read directly.
 */
package sound;

/** Holds the keyboard's key sound; null plays none. */
public final class SoundManager {
    private static final SoundManager INSTANCE = new SoundManager();
    /**
     * Null until a caller sets a sound.
     */
    private SoundEffect soundEffect;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    public SoundEffect getSoundEffect() {
        return soundEffect;
    }

    public void setSoundEffect(SoundEffect soundEffect) {
        this.soundEffect = soundEffect;
    }
}
