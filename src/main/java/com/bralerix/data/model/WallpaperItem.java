/*
 * Holds one Wallpaper for a list row; the wallpaper is set once at construction and never
 * replaced.
 */
package com.bralerix.data.model;

import com.bralerix.data.model.wallpaper.Wallpaper;

/** A wallpaper row of a list. */
public class WallpaperItem extends Item {
    private final Wallpaper wallpaper;

    public WallpaperItem(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    public Wallpaper getWallpaper() {
        return wallpaper;
    }
}
