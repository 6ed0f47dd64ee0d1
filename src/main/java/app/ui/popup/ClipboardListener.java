/*
 * Clipboard listener that refreshes an open clipboard panel whenever the clipboard changes, by
 * copying the repository's items, sorting them and redrawing.
 */
package app.ui.popup;

import java.util.ArrayList;
import java.util.Collections;

import hh.ClipboardManager;
import keyboard.ui.ClipboardPanel;

/** Shows a clip added while the clipboard popup is open: the panel lists the clips again. */
public final class ClipboardListener implements ClipboardManager.Listener {
    public final ClipboardPopup popup;

    public ClipboardListener(ClipboardPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClipboardChanged() {
        // If there is no reference, or it yields null, the change is ignored.
        ClipboardPanel panel = popup.viewRef == null ? null : popup.viewRef.get();
        if (panel == null) {
            return;
        }
        panel.items = new ArrayList<>(panel.repository.getItems());
        Collections.sort(panel.items);
        panel.adapter.notifyDataSetChanged();
        panel.updateEmptyState();
    }
}
