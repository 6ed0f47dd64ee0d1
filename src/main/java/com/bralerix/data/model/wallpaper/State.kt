/*
 * A mutable holder of a wallpaper's state number, which set copies from another holder.
 */
package com.bralerix.data.model.wallpaper

/** A wallpaper's state: 1 free, 2 locked behind a rewarded ad, 4 unlocked by one. */
class State(@JvmField var value: Int)

/** Gives [state] the value of [from]. */
fun set(state: State, from: State) {
    state.value = from.value
}
