package com.bralerix.data.model.wallpaper;

/** A wallpaper of the wallpaper lists. */
public class Wallpaper {
}
