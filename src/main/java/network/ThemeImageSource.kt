/*
 * A single process-wide value that starts null and keeps whatever was written last.
 */
package network

/** The web source of the DIY theme's background picture; null for the user's own picture. */
object ThemeImageSource {
    var url: String? = null
}
