package home

/** Which pages a home pager makes for its tabs: DEFAULT, the keyboard theme pages. */
enum class DefaultTabStrategy {
    DEFAULT
}
