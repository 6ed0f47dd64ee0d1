/*
 * Turns a theme's sound setting into a SoundEffect. Blank input or a path that is not a readable,
 * non-empty regular file yields null.
 */
package ui;

import java.io.File;

import sound.SoundEffect;

/** Reads a theme's sound: the path of a sound file. */
public final class SoundParser {

    /** The sound effect, or null when the sound names no readable, non-empty file. */
    public static SoundEffect parse(String sound) {
        if (sound == null || sound.trim().isEmpty()) return null;
        File file = new File(sound);
        return file.isFile() && file.canRead() && file.length() > 0 ? new SoundEffect(file.getPath()) : null;
    }
}
