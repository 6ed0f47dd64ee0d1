package com.android.inputmethod.latin;

import android.content.Context;
import android.widget.FrameLayout;

import board.BoardType;
import boardview.BoardView;
import util.FloatPrefs;

/** The input method's view: it holds the boards, and the popups are laid over them. */
public class InputView extends FrameLayout {
    public InputView(Context context) {
        super(context);
    }

    /** Lays the boards out again after a layout setting changed. */
    public void relayout() {
        requestLayout();
    }

    /** Builds the keys again with the current theme and settings. */
    public void reloadKeyboard() {
        BoardView board = (BoardView) FloatPrefs.getBoard(BoardType.BOARD_INPUT);
        if (board != null) {
            board.reload();
        }
    }
}
