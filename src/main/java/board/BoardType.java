package board;

/** The boards the keyboard's input view shows, and the marks kept beside them. */
public enum BoardType {
    /** The keys. */
    BOARD_INPUT,
    /** The keyboard's menu. */
    BOARD_MENU,
    /** The layout menu (normal, split, one-handed, floating). */
    BOARD_LAYOUT,
    /** Kept while the clipboard popup shows: its entries can be cleared. */
    FLOAT_CLIPBOARD_CLEAR
}
