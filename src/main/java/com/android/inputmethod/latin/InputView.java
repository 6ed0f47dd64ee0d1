/*
 * The input method's root view, a FrameLayout. The menu sits at the top, and boards and popups are
 * stacked beneath it, with later views drawn over earlier ones. relayout and reloadKeyboard hold
 * no reference to the key board. They look it up through BoardManager's BOARD_INPUT entry each
 * time, so they affect nothing until a board has been registered there.
 */
package com.android.inputmethod.latin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ikeyboard.theme.sports.racing.car.R;

import board.BoardType;
import boardview.BoardView;
import settings.KeyboardSettings;
import util.BoardManager;

/** The input method's view: it holds the boards, and the popups are laid over them. */
public class InputView extends FrameLayout {
    public InputView(Context context) {
        super(context);
    }

    /** Adds a board or popup over the whole view below the menu key. */
    public void addBelowMenu(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The top margin equals the menu's height, so each added view starts just under the menu
        // instead of covering it.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.keyboard_menu_height);
        addView(view, params);
    }

    /**
     * Lays the boards out again after a layout setting changed: the board of keys takes the
     * stored modes (one-handed width, split and floating keys).
     */
    public void relayout() {
        BoardView board = (BoardView) BoardManager.getBoard(BoardType.BOARD_INPUT);
        // getBoard may give null here; then the board is left alone and only a layout pass is
        // requested.
        if (board != null) {
            if (KeyboardSettings.isOneHanded()) {
                board.switchToOneHand();
            } else {
                board.switchToNormal();
            }
        }
        requestLayout();
    }

    /** Builds the keys again with the current theme and settings. */
    public void reloadKeyboard() {
        BoardView board = (BoardView) BoardManager.getBoard(BoardType.BOARD_INPUT);
        if (board != null) {
            board.reload();
        }
    }
}
