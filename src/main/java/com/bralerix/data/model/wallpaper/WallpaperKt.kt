@file:JvmName("WallpaperKt")

package com.bralerix.data.model.wallpaper

import zd.WallpaperStore

/** Locked: state 2, unless the reward unlocked it (no wallpaper is not locked). */
fun isLocked(wallpaper: Wallpaper?): Boolean =
    wallpaper != null && wallpaper.state?.value == 2 && !WallpaperStore.isUnlocked(wallpaper)
