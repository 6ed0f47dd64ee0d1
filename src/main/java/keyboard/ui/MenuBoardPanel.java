/*
 * Wires the menu key and the menu board's entries to one click handler. Every tap except Clear
 * first dismisses the popup an entry showed last and closes the layout board. It then toggles the
 * menu board, shows the layout settings popup as BOARD_LAYOUT, or shows one of the other popups
 * directly. Afterwards Clear is shown only if BoardManager has FLOAT_CLIPBOARD_CLEAR.
 */
package keyboard.ui;

import android.view.View;

import com.ikeyboard.theme.sports.racing.car.R;

import org.greenrobot.eventbus.EventBus;

import app.ui.popup.ClipboardPopup;
import app.ui.popup.KeyboardSelectorPopup;
import app.ui.popup.LayoutSettingsPopup;
import app.ui.popup.QuickThemePopup;
import base.BaseViewHolder;
import board.BoardType;
import events.ClipboardEvent;
import lh.BasePopup;
import util.BoardManager;

/**
 * The menu key above the keys and the menu board it opens (kept under BOARD_MENU): one entry a
 * popup, shown over the input view, and Clear while the clipboard popup shows. The key, tapped
 * again, closes the shown popup and the board.
 */
public final class MenuBoardPanel extends BaseViewHolder implements View.OnClickListener {
    public final View board;
    public final View clearEntry;
    /** The popup an entry showed last. */
    public BasePopup popup;

    public MenuBoardPanel(View view) {
        super(view);
        board = view.findViewById(R.id.menu_board);
        clearEntry = view.findViewById(R.id.menu_clear);
        int[] ids = {R.id.menu_key, R.id.menu_clipboard, R.id.menu_layout, R.id.menu_themes, R.id.menu_keyboards, R.id.menu_clear};
        for (int id : ids) {
            // Each id must exist in the view, or findViewById returns null and setting the
            // listener throws.
            view.findViewById(id).setOnClickListener(this);
        }
        BoardManager.put(BoardType.BOARD_MENU, board);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clear returns before closePopup, so the clipboard popup whose clips it clears stays
        // open.
        if (id == R.id.menu_clear) {
            // Type 38: the clipboard popup clears its clips.
            EventBus.getDefault().post(new ClipboardEvent(38, null));
            return;
        }
        closePopup();
        if (id == R.id.menu_key) {
            // The board's current visibility decides the toggle: VISIBLE closes it, INVISIBLE or
            // GONE shows it.
            if (board.getVisibility() == View.VISIBLE) {
                BoardManager.closeBoard(BoardType.BOARD_MENU);
            } else {
                BoardManager.showBoard(BoardType.BOARD_MENU, null);
            }
        } else if (id == R.id.menu_layout) {
            // Kept under BOARD_LAYOUT, so that a choice there closes it and this board.
            popup = new LayoutSettingsPopup();
            BoardManager.showBoard(BoardType.BOARD_LAYOUT, popup);
        } else {
            // Any id not matched above, in practice the keyboards entry, gets the keyboard
            // selector.
            popup = id == R.id.menu_clipboard ? new ClipboardPopup()
                    : id == R.id.menu_themes ? new QuickThemePopup() : new KeyboardSelectorPopup();
            popup.show("menu");
        }
        clearEntry.setVisibility(BoardManager.has(BoardType.FLOAT_CLIPBOARD_CLEAR) ? View.VISIBLE : View.GONE);
    }

    private void closePopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        BoardManager.closeBoard(BoardType.BOARD_LAYOUT);
    }
}
