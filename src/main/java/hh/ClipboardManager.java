/*
 * Mirrors text copied on the device into a list of clips that survives restarts. The single
 * instance is built on the application context: its constructor loads the saved clips, then
 * listens to the system clipboard so every non-empty text copy goes through addItem. Every change
 * ends in refresh, which rewrites the whole list as JSON, and only additions notify listeners. New
 * clips are appended, so the newest is last.
 */
package hh;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.model.app.ClipBoardItem;
import com.bralerix.plugin.manager.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The keyboard's clipboard history. Each text the user copies becomes a clip; the clips are kept
 * in the "clipboard" preferences as a JSON array.
 */
public class ClipboardManager {
    private static final String KEY_ITEMS = "items";
    private static ClipboardManager instance;

    /** Told when a clip is added. */
    public interface Listener {
        void onClipboardChanged();
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public final List<ClipBoardItem> clipboardItems = new ArrayList<>();

    private final Context context;

    /** One per application. */
    public static synchronized ClipboardManager getInstance() {
        // A new instance is made whenever the application context has changed, and each one
        // registers its own system clipboard listener.
        if (instance == null || instance.context != App.getContext()) {
            instance = new ClipboardManager(App.getContext());
        }
        return instance;
    }

    ClipboardManager(Context context) {
        this.context = context;
        load();
        android.content.ClipboardManager system =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        system.addPrimaryClipChangedListener(() -> {
            ClipData clip = system.getPrimaryClip();
            // Only the clip's first item is used. getText is null for clips without text, such as
            // a URI-only clip, so those are ignored.
            CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
            if (text != null && text.length() > 0) {
                addItem(text.toString());
            }
        });
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("clipboard", Context.MODE_PRIVATE);
    }

    public List<ClipBoardItem> getItems() {
        return clipboardItems;
    }

    /** Adds the text as the newest clip (an equal unpinned clip is replaced), saves, tells the listeners. */
    public void addItem(String content) {
        // Iterates over a copy so removing from clipboardItems inside the loop does not throw.
        // Pinned clips are kept, so copying a pinned text again leaves the pinned clip and adds an
        // unpinned one.
        for (ClipBoardItem item : new ArrayList<>(clipboardItems)) {
            if (content.equals(item.getContent()) && !item.isTop()) {
                clipboardItems.remove(item);
            }
        }
        clipboardItems.add(new ClipBoardItem(content, false, System.currentTimeMillis()));
        refresh(true);
    }

    /** Saves a clip edited in place. */
    public void updateItem(ClipBoardItem item) {
        // Listeners are not notified of edits or removals.
        refresh(false);
    }

    public void removeItem(ClipBoardItem item) {
        clipboardItems.remove(item);
        refresh(false);
    }

    /** Saves the clips; with notify, tells the listeners too. */
    public void refresh(boolean notify) {
        JSONArray array = new JSONArray();
        try {
            for (ClipBoardItem item : clipboardItems) {
                array.put(new JSONObject().put("content", item.getContent())
                        .put("top", item.isTop()).put("timestamp", item.getTimestamp()));
            }
        } catch (JSONException e) {
            // A JSON error stops the save rather than storing a partial list.
            throw new IllegalStateException(e);
        }
        prefs().edit().putString(KEY_ITEMS, array.toString()).apply();
        if (notify) {
            for (Listener listener : listeners) {
                listener.onClipboardChanged();
            }
        }
    }

    private void load() {
        try {
            // No saved value reads as an empty array.
            JSONArray array = new JSONArray(prefs().getString(KEY_ITEMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                clipboardItems.add(new ClipBoardItem(item.getString("content"),
                        item.getBoolean("top"), item.getLong("timestamp")));
            }
        } catch (JSONException e) {
            // One malformed entry drops every clip, including ones already read, so the list
            // starts empty rather than partial. The bad data stays saved until the next refresh
            // overwrites it.
            clipboardItems.clear();
        }
    }
}
