/*
 * Single-method callback that receives the tapped wallpaper and the list around it, both untyped.
 */
package callback;

import java.util.ArrayList;

/** Told which wallpaper was tapped, with the wallpapers of the list around it. */
public interface WallpaperCallback {
    void invoke(ArrayList<Object> wallpapers, Object wallpaper);
}
