/*
 * Covers two popups shown straight over a started keyboard. QuickThemePopup lists the app's own
 * theme and saved custom themes and marks the current one. On a pick it makes that theme current
 * in SetupRepository and rebuilds the keys, and after dismiss its controller stops hearing theme
 * changes. KeyboardSelectorPopup lists the enabled input methods and marks the default one.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.ikeyboard.theme.sports.racing.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

import board.BoardType;
import boardview.BoardView;
import customtheme.CustomTheme;
import setup.SetupRepository;
import util.BoardManager;

@RunWith(RobolectricTestRunner.class)
public class QuickThemeAndSelectorTest {

    /** Lists the themes with the current one marked; a pick makes it current and rebuilds the keys. */
    @Test
    public void quickThemePicksTheme() {
        SetupRepository repository = SetupRepository.Holder.INSTANCE;
        CustomTheme custom = new CustomTheme();
        custom.name = "Mine";
        // The custom theme is saved before the keyboard starts, so the list has two entries: the
        // app's own theme, then "Mine".
        repository.saveCustomTheme(custom);
        ServiceController<LatinIME> service = KeyboardTestSupport.startKeyboard();
        LatinIME ime = service.get();
        QuickThemePopup popup = new QuickThemePopup();
        popup.show("test");
        KeyboardTestSupport.layout(ime);
        RecyclerView list = popup.view.findViewById(R.id.quick_theme_list);
        TextView own = (TextView) list.getChildAt(0);
        TextView mine = (TextView) list.getChildAt(1);
        assertEquals(2, list.getChildCount());
        assertEquals("Sports Racing Car Keyboard", own.getText().toString());
        assertEquals("Mine", mine.getText().toString());
        assertTrue(own.isSelected());
        assertFalse(mine.isSelected());

        // The key view is kept before the pick so assertNotSame can prove a new one was built.
        KeyboardView keys = ((BoardView) BoardManager.getBoard(BoardType.BOARD_INPUT)).keyboardView;
        mine.performClick();
        KeyboardTestSupport.layout(ime);
        // The pick is saved: the current setup now carries the custom theme's package name.
        assertEquals(custom.packageName, repository.currentSetup(ime).packageName);
        assertNotSame(keys, ((BoardView) BoardManager.getBoard(BoardType.BOARD_INPUT)).keyboardView);
        // After the pick the selection mark moves from row 0 to row 1.
        assertTrue(list.getChildAt(1).isSelected());
        assertFalse(list.getChildAt(0).isSelected());

        // Dismissed, the controller hears no more theme changes.
        int[] changes = {0};
        // A one-element array serves as the counter because the anonymous observer can only
        // capture effectively final locals.
        popup.controller.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        popup.dismiss();
        // Once dismissed, a theme change must not reach the adapter, so the count stays 0.
        repository.notifyThemeChanged();
        assertEquals(0, changes[0]);
        service.destroy();
    }

    /** The selector lists the enabled keyboards and marks the current one. */
    @Test
    public void selectorListsKeyboards() {
        Context app = RuntimeEnvironment.getApplication();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodInfo ours = new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "Ours", null);
        InputMethodInfo other = new InputMethodInfo("other.ime", "other.ime.Ime", "Other", null);
        // The shadow supplies the enabled list with ours first. The default input method is then
        // set to the other one's id, so the second row is marked and ours is not.
        Shadows.shadowOf(imm).setEnabledInputMethodInfoList(Arrays.asList(ours, other));
        android.provider.Settings.Secure.putString(app.getContentResolver(),
                android.provider.Settings.Secure.DEFAULT_INPUT_METHOD, other.getId());
        ServiceController<LatinIME> service = KeyboardTestSupport.startKeyboard();
        KeyboardSelectorPopup popup = new KeyboardSelectorPopup();
        popup.show("test");
        // The rows are plain children of a LinearLayout, present right after show with no layout
        // pass.
        LinearLayout list = popup.view.findViewById(R.id.selector_list);
        assertEquals(2, list.getChildCount());
        assertEquals("Ours", ((TextView) list.getChildAt(0)).getText().toString());
        assertFalse(list.getChildAt(0).isSelected());
        assertTrue(list.getChildAt(1).isSelected());
        // Our own row still takes taps even though it is not the current keyboard.
        assertTrue(list.getChildAt(0).hasOnClickListeners());
        popup.dismiss();
        service.destroy();
    }
}
