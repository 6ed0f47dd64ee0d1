/*
 * Toggles the pinned state of one clipboard row when its pin button is clicked. It reorders the
 * panel's shared items list, saves the changed item through the panel's repository, and tells the
 * panel's adapter which rows moved and changed, so those rows rebind with their new positions.
 * Pinning is refused with a toast once five items are pinned. Unpinning puts the item back in
 * sorted order. Every click then reports a user action and logs a pin event, even a refused one.
 */
package keyboard.ui;

import util.BoardManager;

import android.view.View;

import com.ikeyboard.theme.sports.racing.car.R;
import com.bralerix.event.app.AppEventLogger;
import com.bralerix.model.app.ClipBoardItem;
import provider.AppInstanceProvider;

import java.util.Collections;

public final class PinClickListener implements View.OnClickListener {
    public final ClipboardPanel.ClipboardAdapter adapterRef;
    /**
     * Row position from bind time; the item is looked up again at this index in the panel's list.
     */
    public final int position;
    public final ClipBoardItem item;

    public PinClickListener(ClipboardPanel.ClipboardAdapter adapter, ClipBoardItem item, int pos) {
        this.adapterRef = adapter;
        this.item = item;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        int pos = position;
        // The pin state of the item captured at bind time decides the direction. The item actually
        // changed is the one now at the stored position.
        if (item.isTop()) {
            ClipboardPanel panel = adapterRef.panel;
            if (pos >= 0 && panel.items != null && pos < panel.items.size()) {
                ClipBoardItem item = panel.items.get(pos);
                if (item != null && item.isValid()) {
                    if (panel.repository != null) {
                        // Timestamp and pin flag are updated before the sort, so the sort sees the
                        // new values.
                        item.setTimestamp(System.currentTimeMillis());
                        item.setTop(false);
                        Collections.sort(panel.items);
                        panel.repository.updateItem(item);
                        if (panel.adapter != null) {
                            if (panel.items.size() > 1) {
                                // Where the item ended up after the sort.
                                int topIndex = panel.items.indexOf(item);
                                if (topIndex >= 0) {
                                    // Example: an item at 4 that sorts to 1 gives move(4, 1) and a
                                    // change of rows 1 to 4, count 4, so the rows in between
                                    // rebind with their shifted positions.
                                    if (pos > topIndex) {
                                        panel.adapter.notifyItemMoved(pos, topIndex);
                                        panel.adapter.notifyItemRangeChanged(topIndex, pos - topIndex + 1);
                                    } else if (pos == topIndex) {
                                        panel.adapter.notifyItemRangeChanged(topIndex, 1);
                                    } else {
                                        panel.adapter.notifyItemMoved(pos, topIndex);
                                        panel.adapter.notifyItemRangeChanged(pos, topIndex - pos + 1);
                                    }
                                }
                            } else {
                                // With a single item there is nothing to move, so the whole list
                                // is refreshed.
                                panel.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        } else {
            ClipboardPanel panel = adapterRef.panel;
            // At most five items can be pinned
            boolean limitReached = false;
            if (panel.items != null && !panel.items.isEmpty()) {
                int topCount = 0;
                for (ClipBoardItem topItem : panel.items) {
                    if (topItem != null && topItem.isTop()) {
                        topCount++;
                    }
                }
                limitReached = topCount >= 5;
            }
            if (limitReached) {
                BoardManager.showToast(R.string.clipboard_top_limited);
            } else{
                if (pos >= 0 && panel.items != null && pos < panel.items.size()) {
                    ClipBoardItem item = panel.items.get(pos);
                    if (item != null && item.isValid()) {
                        if (panel.repository != null) {
                            item.setTimestamp(System.currentTimeMillis());
                            item.setTop(true);
                            // Pinning moves the item straight to index 0 without sorting, so the
                            // newest pin sits first.
                            panel.items.remove(pos);
                            panel.items.add(0, item);
                            panel.repository.updateItem(item);
                            if (panel.adapter != null) {
                                if (panel.items.size() > 1) {
                                    panel.adapter.notifyItemMoved(pos, 0);
                                    // Rebinds every row, because every row from 0 down to the old
                                    // spot has shifted by one.
                                    panel.adapter.notifyItemRangeChanged(0, panel.items.size());
                                    if (panel.layoutManager != null) {
                                        // Scrolls back to the top so the newly pinned row is
                                        // visible.
                                        panel.layoutManager.scrollToPositionWithOffset(0, 0);
                                    }
                                } else {
                                    panel.adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs for every click, whether or not anything changed.
        AppInstanceProvider.getInstance().onUserAction();
        AppEventLogger.logEvent("copy_paste_tip", "pin", "click", null, null);
    }
}
