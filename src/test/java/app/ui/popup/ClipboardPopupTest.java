/*
 * Drives ClipboardPopup against a running LatinIME. Each test puts clips straight into the
 * ClipboardManager instance, shows the popup and lays the input view out so the RecyclerView
 * creates rows. It then taps row buttons and checks the panel's items, the visible rows and what
 * was saved to the "clipboard" preferences. Bus events and the system clipboard are fed in to test
 * what the popup hears while shown and after dismiss. The popup is a field, so JUnit gives each
 * test a fresh one, while the repository is one shared instance.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.model.app.ClipBoardItem;
import com.ikeyboard.theme.sports.racing.car.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import board.BoardType;
import events.ClipboardEvent;
import hh.ClipboardManager;
import keyboard.ui.ClipboardPanel;
import util.BoardManager;

@RunWith(RobolectricTestRunner.class)
public class ClipboardPopupTest {
    private ServiceController<LatinIME> service;
    private LatinIME ime;
    private ClipboardManager repository;
    private final ClipboardPopup popup = new ClipboardPopup();

    @Before
    public void setUp() {
        // The keyboard is started before each test because show and layout work on this service's
        // input view.
        service = KeyboardTestSupport.startKeyboard();
        ime = service.get();
        repository = ClipboardManager.getInstance();
    }

    @After
    public void tearDown() {
        // Dismissing before the service goes lets the popup unregister from the bus and the
        // repository. showRegistersAndDismissUnregisters already dismisses, so a second dismiss
        // here must be harmless.
        popup.dismiss();
        service.destroy();
    }

    /**
     * Arguments come in triples of content, pinned flag and time, cast in that order. A count not
     * divisible by three throws ArrayIndexOutOfBoundsException, and a wrong type throws
     * ClassCastException. For example, clips("a", false, 2L, "b", true, 1L) appends two clips to
     * the raw list in the order given.
     */
    private void clips(Object... contentTopTime) {
        for (int i = 0; i < contentTopTime.length; i += 3) {
            repository.clipboardItems.add(new ClipBoardItem((String) contentTopTime[i],
                    (Boolean) contentTopTime[i + 1], (Long) contentTopTime[i + 2]));
        }
    }

    private ClipboardPanel show() {
        popup.show("test");
        // Laying out lets the RecyclerView create its rows before the panel is handed back.
        KeyboardTestSupport.layout(ime);
        return popup.viewRef.get();
    }

    private ClipboardPanel.ClipboardItemHolder row(ClipboardPanel panel, int position) {
        // Clicks change the list after the last layout, so layout runs again.
        // findViewHolderForAdapterPosition only finds laid-out rows and returns null otherwise.
        KeyboardTestSupport.layout(ime);
        RecyclerView list = popup.view.findViewById(R.id.coverflow);
        return (ClipboardPanel.ClipboardItemHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> contents(List<ClipBoardItem> items) {
        List<String> out = new ArrayList<>();
        for (ClipBoardItem item : items) {
            // Pinned clips get a trailing "*" so one list comparison checks both order and pin
            // state; a pinned "pinned" becomes "pinned*".
            out.add(item.getContent() + (item.isTop() ? "*" : ""));
        }
        return out;
    }

    /** Pinned first, then newest first; rows show the text and the pin mark. */
    @Test
    public void listsClipsPinnedThenNewest() {
        // With times 1, 2 and 3, the pinned clip leads despite its middle time, then "new" (3)
        // comes before "old" (1).
        clips("old", false, 1L, "pinned", true, 2L, "new", false, 3L);
        ClipboardPanel panel = show();
        assertEquals(List.of("pinned*", "new", "old"), contents(panel.items));
        assertEquals(View.GONE, panel.emptyView.getVisibility());
        assertEquals("pinned", row(panel, 0).contentText.getText().toString());
        assertEquals(View.VISIBLE, row(panel, 0).topIcon.getVisibility());
        assertEquals(View.GONE, row(panel, 1).topIcon.getVisibility());
    }

    @Test
    public void emptyClipboardShowsEmptyText() {
        ClipboardPanel panel = show();
        assertEquals(View.VISIBLE, panel.emptyView.getVisibility());
    }

    /** Share opens a chooser with the text; an empty clip shares nothing. */
    @Test
    public void shareOpensChooser() {
        // "hello" has time 1 and the second clip time 0, so newest-first puts "hello" at row 0.
        clips("hello", false, 1L, "", false, 0L);
        ClipboardPanel panel = show();
        row(panel, 0).shareButton.performClick();
        // The chooser is read from the application's shadow, and the actual send intent sits in
        // its EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

        row(panel, 1).shareButton.performClick();
        // The first intent was already taken by getNextStartedActivity, so null here means the
        // second share started nothing.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Pin moves a clip to the top and saves it; unpinning sorts it back among the others. */
    @Test
    public void pinAndUnpin() throws Exception {
        // Times 3, 2 and 1 give rows a, b, c, so row 2 is "c".
        clips("a", false, 3L, "b", false, 2L, "c", false, 1L);
        ClipboardPanel panel = show();
        row(panel, 2).topButton.performClick();
        assertEquals(List.of("c*", "a", "b"), contents(panel.items));
        assertEquals("c", row(panel, 0).contentText.getText().toString());
        assertEquals(View.VISIBLE, row(panel, 0).topIcon.getVisibility());
        // Storage keeps its own order and only flips the flag: "c" stays last there while the
        // panel moves it to the top.
        assertEquals(List.of("a", "b", "c*"), stored());

        row(panel, 0).topButton.performClick();
        // Unpinned now, it is the newest clip.
        assertEquals(List.of("c", "a", "b"), contents(panel.items));
        assertEquals(View.GONE, row(panel, 0).topIcon.getVisibility());
        assertEquals(List.of("a", "b", "c"), stored());
    }

    /** The stored clips, as "content" or "content*" when pinned, in stored order. */
    private static List<String> stored() throws Exception {
        // Idles the main looper first so a save posted there has run before the preferences are
        // read. The "[]" default makes an unsaved clipboard read as an empty list.
        ShadowLooper.idleMainLooper();
        JSONArray array = new JSONArray(RuntimeEnvironment.getApplication()
                .getSharedPreferences("clipboard", Context.MODE_PRIVATE).getString("items", "[]"));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            out.add(item.getString("content") + (item.getBoolean("top") ? "*" : ""));
        }
        return out;
    }

    @Test
    public void sixthPinShowsLimitToast() {
        // Five pinned clips with times 0 to 4 reach the pin limit this test expects. "free" is
        // unpinned, so it sorts after them to row 5.
        for (int i = 0; i < 5; i++) {
            clips("pin" + i, true, (long) i);
        }
        clips("free", false, 0L);
        ClipboardPanel panel = show();
        row(panel, 5).topButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clipboard_top_limited),
                ShadowToast.getTextOfLatestToast());
        // The refused pin leaves "free" where it was and still unpinned.
        assertEquals("free", panel.items.get(5).getContent());
        assertFalse(panel.items.get(5).isTop());
    }

    @Test
    public void removeDeletesRowAndSaves() throws Exception {
        // "a" (time 2) is row 0, so the first remove deletes "a". The second remove empties the
        // list, which must bring the empty view back.
        clips("a", false, 2L, "b", false, 1L);
        ClipboardPanel panel = show();
        row(panel, 0).removeButton.performClick();
        assertEquals(List.of("b"), contents(panel.items));
        assertEquals(1, panel.adapter.getItemCount());
        assertEquals(List.of("b"), stored());
        row(panel, 0).removeButton.performClick();
        assertEquals(View.VISIBLE, panel.emptyView.getVisibility());
    }

    /** A tapped clip is typed into the editor. */
    @Test
    public void tapCommitsClipToEditor() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editor = new EditText(activity);
        // The EditText's own InputConnection is handed to the IME, so a committed clip lands in
        // the editor's text.
        KeyboardTestSupport.startInput(ime, editor.onCreateInputConnection(new EditorInfo()));
        clips("typed clip", false, 1L);
        ClipboardPanel panel = show();
        row(panel, 0).contentText.performClick();
        assertEquals("typed clip", editor.getText().toString());
    }

    /** Bus event 38 clears every clip, in the panel and in storage. */
    @Test
    public void event38ClearsClipboard() throws Exception {
        clips("a", false, 2L, "b", true, 1L);
        ClipboardPanel panel = show();
        // Code 1 is posted first to show that another event leaves both clips in place.
        EventBus.getDefault().post(new ClipboardEvent(1, null));
        assertEquals(2, panel.items.size());
        EventBus.getDefault().post(new ClipboardEvent(38, null));
        assertTrue(panel.items.isEmpty());
        assertEquals(0, panel.adapter.getItemCount());
        assertEquals(View.VISIBLE, panel.emptyView.getVisibility());
        assertTrue(stored().isEmpty());
    }

    /** While shown the popup hears the bus and new clips; dismissed, neither. */
    @Test
    public void showRegistersAndDismissUnregisters() {
        ClipboardPanel panel = show();
        assertTrue(EventBus.getDefault().isRegistered(popup));
        assertTrue(BoardManager.has(BoardType.FLOAT_CLIPBOARD_CLEAR));
        Context app = RuntimeEnvironment.getApplication();
        android.content.ClipboardManager system =
                (android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // While the popup is shown, a new system clip reaches the panel's list.
        system.setPrimaryClip(ClipData.newPlainText("l", "copied"));
        assertEquals(List.of("copied"), contents(panel.items));
        assertEquals(View.GONE, panel.emptyView.getVisibility());

        popup.dismiss();
        assertFalse(EventBus.getDefault().isRegistered(popup));
        assertFalse(repository.listeners.contains(popup.listener));
        assertFalse(BoardManager.has(BoardType.FLOAT_CLIPBOARD_CLEAR));
        assertNull(popup.view);
        // After dismiss the repository still records the new clip, giving two items, but the panel
        // keeps only "copied".
        system.setPrimaryClip(ClipData.newPlainText("l", "later"));
        assertEquals(List.of("copied"), contents(panel.items));
        assertEquals(2, repository.getItems().size());
    }

    /** A row dragged left past half its threshold opens to show its buttons; a short drag does not. */
    @Test
    public void rowsSwipeOpen() {
        clips("a", false, 2L, "b", false, 1L);
        ClipboardPanel panel = show();
        RecyclerView list = popup.view.findViewById(R.id.coverflow);
        ClipboardPanel.ClipboardItemHolder first = row(panel, 0);
        // Closed, the buttons lie past the row's end.
        assertEquals(first.itemView.getWidth(), first.slideView.getLeft());
        float threshold = first.getSwipeThreshold();
        // The touch row is the vertical middle of the row, so the drag lands on this row and no
        // other.
        float y = first.itemView.getTop() + first.itemView.getHeight() / 2f;

        // 0.7 of the threshold is past half, so the row must settle fully open at -threshold. The
        // 0.2 drag below is short of half and springs back to 0. Both checks allow 0.5 px.
        swipe(list, y, -threshold * 0.7f);
        assertEquals(-threshold, first.itemLayout.getTranslationX(), 0.5f);

        ClipboardPanel.ClipboardItemHolder second = row(panel, 1);
        swipe(list, second.itemView.getTop() + second.itemView.getHeight() / 2f, -threshold * 0.2f);
        assertEquals(0f, second.itemLayout.getTranslationX(), 0.5f);
        // Swiping another row closes the open one.
        assertEquals(0f, first.itemLayout.getTranslationX(), 0.5f);
    }

    /** A slow drag by dx along the row at height y. */
    private static void swipe(RecyclerView list, float y, float dx) {
        // Starts at x 900 on the 1080-wide layout and moves in ten equal steps 100 ms apart, then
        // lifts 500 ms after the last move. With dx -100 the moves run 890, 880, down to 800, and
        // the up event is at 800.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 900 + dx * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 900 + dx, y, 0));
    }
}
