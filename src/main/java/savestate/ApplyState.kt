/*
 * Two states for the DIY save screen's action; DiyThemeSaveViewModel starts every screen at
 * PURCHASE.
 */
package savestate

/** The DIY save screen's action: unlock (and save) the theme first, or apply it. */
enum class ApplyState {
    APPLY,
    PURCHASE
}
