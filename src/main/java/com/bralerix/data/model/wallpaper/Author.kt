package com.bralerix.data.model.wallpaper

/** Who made a wallpaper; the name may be missing. */
class Author(val name: String?)
