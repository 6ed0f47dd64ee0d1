@file:JvmName("WallpaperKt")

package com.bralerix.data.model.wallpaper

/** Locked: state 2 (no wallpaper is not locked). */
fun isLocked(wallpaper: Wallpaper?): Boolean = wallpaper?.state?.value == 2
