/*
 * Four values a sound's screen uses to pick which action it shows.
 */
package sound.preview;

/** The action a sound offers on its screen. */
public enum SoundState {
    DOWNLOAD,
    APPLY,
    APPLIED,
    DOWNLOADING
}
