/*
 * Holds one Wallpaper for a preview row; it is set at construction and read back unchanged through
 * getWallpaper.
 */
package com.bralerix.data.model.wallpaper;

import com.bralerix.data.model.Item;

/** A list row previewing one wallpaper on the home and lock screens. */
public class WallpaperPreviewItem extends Item {
    private final Wallpaper wallpaper;

    public WallpaperPreviewItem(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    public Wallpaper getWallpaper() {
        return wallpaper;
    }
}
