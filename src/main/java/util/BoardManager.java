/*
 * Keeps one board object per BoardType in a static EnumMap that the whole process shares, and
 * shows or hides each board by its runtime type. A BasePopup is shown or dismissed, and a View has
 * its visibility toggled. closeBoard forgets a popup but keeps a view, so a view can be shown
 * again with a null board, while a dismissed popup must be given again.
 */
package util;

import android.view.View;
import android.widget.Toast;

import com.android.inputmethod.latin.InputView;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.plugin.manager.App;

import java.util.EnumMap;

import board.BoardType;
import lh.BasePopup;
import settings.KeyboardSettings;

/**
 * The keyboard's boards by type: the board of keys, the popups shown over it, and marks kept
 * while a popup shows.
 */
public final class BoardManager {
    /**
     * Entries may be of any type; one that is neither a BasePopup nor a View is stored, but
     * showBoard and closeBoard leave it untouched.
     */
    private static final EnumMap<BoardType, Object> boards = new EnumMap<>(BoardType.class);

    private BoardManager() {
    }

    /** Split keys need a wide screen. */
    public static boolean isSplitSupported() {
        return KeyboardSettings.isWideLayout();
    }

    public static boolean has(BoardType type) {
        return boards.containsKey(type);
    }

    public static void put(BoardType type, Object board) {
        boards.put(type, board);
    }

    public static void remove(BoardType type) {
        boards.remove(type);
    }

    public static Object getBoard(BoardType type) {
        return boards.get(type);
    }

    /** Shows the board of this type; a board given here is kept under the type first. */
    public static void showBoard(BoardType type, Object board) {
        if (board != null) {
            boards.put(type, board);
        }
        // With a null board, the board already kept is shown again; an unknown type gives null
        // here, and neither branch runs.
        Object shown = boards.get(type);
        if (shown instanceof BasePopup) {
            ((BasePopup) shown).show(type.name());
        } else if (shown instanceof View) {
            ((View) shown).setVisibility(View.VISIBLE);
        }
    }

    /** A popup board is dismissed and forgotten; a view board is hidden. */
    public static void closeBoard(BoardType type) {
        Object board = boards.get(type);
        if (board instanceof BasePopup) {
            // The popup is removed before it is dismissed, so has(type) is already false while it
            // closes.
            boards.remove(type);
            ((BasePopup) board).dismiss();
        } else if (board instanceof View) {
            ((View) board).setVisibility(View.GONE);
        }
    }

    public static InputView getInputView() {
        return LatinIME.instance.inputView;
    }

    public static void showToast(int resId) {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
