/*
 * Drives the keyboard's menu by clicking views inside the input view and laying it out after every
 * click. It then checks which popups exist, whether the menu board shows and what reached the
 * board of keys and the ClipboardManager. Each test gets a freshly started keyboard on an 800 by
 * 1280 dp screen, where split is offered.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import board.BoardType;
import boardview.BoardView;
import hh.ClipboardManager;
import util.BoardManager;

/** The keyboard's own menu key and menu board, as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class MenuBoardTest {
    private ServiceController<LatinIME> service;
    private LatinIME ime;

    @Before
    public void setUp() {
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        service = KeyboardTestSupport.startKeyboard();
        ime = service.get();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private View find(int id) {
        // Searches only the input view, so a popup counts as shown only while it is attached
        // there.
        return ime.inputView.findViewById(id);
    }

    private void tap(int id) {
        find(id).performClick();
        // Laying out after the click lets views the click added or removed settle before the next
        // find.
        KeyboardTestSupport.layout(ime);
    }

    /** Each entry shows its popup over the keys; the key, tapped again, closes it and the board. */
    @Test
    public void menuKeyOpensEachPopupAndClosesIt() {
        int[] entries = {R.id.menu_clipboard, R.id.menu_layout, R.id.menu_themes, R.id.menu_keyboards};
        // Each entry opens the popup whose marker view sits at the same index here: the clipboard
        // list, the float entry, the theme list and the keyboard selector.
        int[] popups = {R.id.coverflow, R.id.fl_float, R.id.quick_theme_list, R.id.selector_list};
        for (int i = 0; i < entries.length; i++) {
            tap(R.id.menu_key);
            tap(entries[i]);
            assertNotNull(find(popups[i]));
            assertEquals(View.VISIBLE, find(R.id.menu_board).getVisibility());
            // The menu key, tapped again, removes the popup and hides the menu board, so each pass
            // starts closed.
            tap(R.id.menu_key);
            assertNull(find(popups[i]));
            assertEquals(View.GONE, find(R.id.menu_board).getVisibility());
        }
        // After the loop the layout board is gone, not just hidden.
        assertFalse(BoardManager.has(BoardType.BOARD_LAYOUT));
    }

    /** A clip copied before the popup first opens is listed; Clear, shown with the popup, empties it. */
    @Test
    public void clipCopiedEarlierIsListedAndClearEmptiesTheClipboard() {
        ((android.content.ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("l", "copied"));
        assertEquals(View.GONE, find(R.id.menu_clear).getVisibility());
        tap(R.id.menu_key);
        tap(R.id.menu_clipboard);
        // The clip copied before the popup first opened is already one of its rows.
        RecyclerView list = (RecyclerView) find(R.id.coverflow);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(R.id.menu_clear);
        assertEquals(0, list.getAdapter().getItemCount());
        // Clear empties the shared ClipboardManager as well as the list.
        assertTrue(ClipboardManager.getInstance().getItems().isEmpty());
    }

    /** One-handed, then floating, then normal ends with full-width keys; split reaches the key view. */
    @Test
    public void layoutChoicesReachTheKeys() {
        BoardView board = (BoardView) BoardManager.getBoard(BoardType.BOARD_INPUT);
        choose(R.id.one_hand);
        assertTrue(board.oneHand);
        choose(R.id.fl_float);
        assertTrue(board.keyboardView.isFloating());
        choose(R.id.normal);
        assertFalse(board.oneHand || board.keyboardView.isFloating());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, board.keyboardView.getLayoutParams().width);
        choose(R.id.split);
        assertTrue(board.keyboardView.isSplit());
    }

    private void choose(int mode) {
        // Some choices leave the menu open, such as normal chosen while floating. A menu-key tap
        // would then close it, so an open menu is closed first and then reopened.
        if (find(R.id.menu_board).getVisibility() == View.VISIBLE) {
            tap(R.id.menu_key);
        }
        tap(R.id.menu_key);
        tap(R.id.menu_layout);
        tap(mode);
    }
}
