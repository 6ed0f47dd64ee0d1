/*
 * Stores each reported background picture source in ThemeImageSource.url, null included, so the
 * save event can read it later.
 */
package themesave

import network.ThemeImageSource

/** Keeps the source of the DIY theme's background picture for the save event. */
object ShareDataObserver : (String?) -> Unit {
    override fun invoke(url: String?) {
        ThemeImageSource.url = url
    }
}
