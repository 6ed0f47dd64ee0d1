/*
 * path is a bare file name with no folder, so whatever reads it decides where it is looked up.
 */
package home

/**
 * Which pages a home pager makes for its tabs, and where their categories come from: DEFAULT, the
 * keyboard theme pages; WALLPAPER, the wallpaper pages.
 */
enum class DefaultTabStrategy(val path: String) {
    DEFAULT("home_categories.json"),
    WALLPAPER("wallpaper_categories.json")
}
