/*
 * Removes the clip at the position captured when its row was bound, keeping the panel's list, the
 * repository and the adapter in step.
 */
package keyboard.ui;

import android.view.View;

import com.bralerix.event.app.AppEventLogger;
import com.bralerix.model.app.ClipBoardItem;

import provider.AppInstanceProvider;

/** Removes a clipboard row: from the panel's list and from the repository, which saves. */
public final class RemoveClickListener implements View.OnClickListener {
    public final ClipboardPanel.ClipboardAdapter adapter;
    public final int position;

    public RemoveClickListener(ClipboardPanel.ClipboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ClipboardPanel panel = adapter.panel;
        // A stale or out-of-range position removes nothing, but the user action and the log below
        // still happen.
        if (panel.items != null && position >= 0 && position < panel.items.size()) {
            ClipBoardItem item = panel.items.remove(position);
            panel.repository.removeItem(item);
            // The rows below shift up, and their listeners hold old positions.
            adapter.notifyItemRemoved(position);
            // Worked: five clips, remove position 1; four remain, so rows 1 to 3 rebind and their
            // listeners get positions 1 to 3.
            adapter.notifyItemRangeChanged(position, panel.items.size() - position);
            panel.updateEmptyState();
        }
        AppInstanceProvider.getInstance().onUserAction();
        AppEventLogger.logEvent("copy_paste_tip", "remove", "click", null, null);
    }
}
