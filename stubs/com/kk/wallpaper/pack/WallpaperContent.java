/*
 * Stand-in for the live-wallpaper pack's content: what the renderer (WallpaperLayout) plays. Here
 * the wallpaper's image URL and, once downloaded, its local file.
 */
package com.kk.wallpaper.pack;

import java.io.File;

public class WallpaperContent {
    private final String imageUrl;
    public final File file;

    public WallpaperContent(String imageUrl, File file) {
        this.imageUrl = imageUrl;
        this.file = file;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
