/*
 * Checks LayoutSettingsPopup, the menu of four keyboard layouts, against stored settings. Each
 * case writes a mode, starts a fresh keyboard and opens the menu as the BOARD_LAYOUT board to
 * inspect or tap its entries. Screen size is set through qualifiers, because the narrow case
 * expects the split entry hidden. The board and service are closed after every case so the next
 * one starts clean.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import board.BoardType;
import boardview.BoardView;
import floating.FloatingKeyboardState;
import service.ServiceLocator;
import service.ServiceType;
import settings.KeyboardSettings;
import util.BoardManager;

@RunWith(RobolectricTestRunner.class)
public class LayoutSettingsPopupTest {
    /**
     * MODES, ENTRIES and MARKS are matched by index: index 1 is split in all three, as its name,
     * its menu entry and its selected mark.
     */
    private static final String[] MODES = {"normal", "split", "one_hand", "float"};
    private static final int[] ENTRIES = {R.id.normal, R.id.split, R.id.one_hand, R.id.fl_float};
    private static final int[] MARKS = {R.id.normal_selected, R.id.split_selected, R.id.one_hand_selected, R.id.float_selected};

    private final KeyboardSettings settings = (KeyboardSettings) ServiceLocator.getService(ServiceType.SERVICE_SETTING);

    private void setMode(String mode) {
        // commit writes at once, so settings left by the previous case are gone before the new
        // flags are set. The floating state is reset through its own setter.
        RuntimeEnvironment.getApplication().getSharedPreferences("keyboard_settings", Context.MODE_PRIVATE)
                .edit().clear().commit();
        // Exactly one of the three flags is true, except for "normal", which clears all three.
        settings.setSplit(mode.equals("split"));
        KeyboardSettings.setOneHanded(mode.equals("one_hand"));
        FloatingKeyboardState.setFloating(mode.equals("float"));
    }

    private static LayoutSettingsPopup showMenu() {
        LayoutSettingsPopup popup = new LayoutSettingsPopup();
        BoardManager.showBoard(BoardType.BOARD_LAYOUT, popup);
        return popup;
    }

    /** The active mode is marked; split is marked only where it is supported, else hidden. */
    @Test
    public void marksActiveMode() {
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        for (int m = 0; m < MODES.length; m++) {
            setMode(MODES[m]);
            // The keyboard starts after setMode so it is created with the mode just written.
            ServiceController<LatinIME> service = KeyboardTestSupport.startKeyboard();
            View menu = showMenu().view;
            for (int i = 0; i < MODES.length; i++) {
                assertEquals(MODES[m] + " " + MODES[i], i == m, menu.findViewById(ENTRIES[i]).isActivated());
                assertEquals(i == m ? View.VISIBLE : View.GONE, menu.findViewById(MARKS[i]).getVisibility());
            }
            BoardManager.closeBoard(BoardType.BOARD_LAYOUT);
            service.destroy();
        }

        // On a 360 dp wide screen the split entry is hidden and, though split is stored, normal is
        // marked active.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        setMode("split");
        ServiceController<LatinIME> service = KeyboardTestSupport.startKeyboard();
        View menu = showMenu().view;
        assertEquals(View.GONE, menu.findViewById(R.id.split).getVisibility());
        assertTrue(menu.findViewById(R.id.normal).isActivated());
        service.destroy();
    }

    /**
     * Each mode chosen from each prior mode: the stored split, one-handed and floating settings,
     * whether the board of keys is one-handed, and whether the menu closed.
     */
    @Test
    public void switchesFromEachPriorMode() {
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        // Each cell spells the state as stored split "s", stored one-handed "o", the board's
        // oneHand "o" and floating "f", each "-" when off, then whether the menu closed. For
        // example, choosing one_hand while already one-handed reads "-oo-open": the flags stay set
        // and the menu stays open.
        String[][] expected = {
                // chosen:   normal          split           one_hand        float
                /* normal */ {"----closed", "s---closed", "-oo-closed", "---fclosed"},
                /* split */  {"----closed", "s---closed", "-oo-closed", "---fclosed"},
                /* 1 hand */ {"----closed", "s---closed", "-oo-open", "---fclosed"},
                /* float */  {"----open", "s---closed", "-oo-open", "---fopen"},
        };
        for (int prior = 0; prior < MODES.length; prior++) {
            for (int chosen = 0; chosen < MODES.length; chosen++) {
                setMode(MODES[prior]);
                ServiceController<LatinIME> service = KeyboardTestSupport.startKeyboard();
                LayoutSettingsPopup popup = showMenu();
                popup.view.findViewById(ENTRIES[chosen]).performClick();
                // The board of keys is read after the click, since the choice may change it.
                BoardView board = (BoardView) BoardManager.getBoard(BoardType.BOARD_INPUT);
                // popup.view is null once the menu has closed, which the table reads as "closed".
                String state = (settings.isSplit() ? "s" : "-") + (KeyboardSettings.isOneHanded() ? "o" : "-")
                        + (board.oneHand ? "o" : "-") + (FloatingKeyboardState.isFloating() ? "f" : "-")
                        + (popup.view == null ? "closed" : "open");
                assertEquals(MODES[prior] + " -> " + MODES[chosen], expected[prior][chosen], state);
                BoardManager.closeBoard(BoardType.BOARD_LAYOUT);
                service.destroy();
            }
        }
    }
}
